/*
 * Drives the home screen against four accounts registered on the test web service: a signed-in
 * viewer, two individuals and one business, with the device placed at a fixed spot. Each test
 * starts the app through the launcher and waits for the lists to fill from the service's answers.
 * It then checks row text, search, the filter and refresh paths, the detail screen, blocking and
 * unblocking, and the business row's call and directions. Rows are read only after the list helper
 * has seen the expected count, because answers arrive off the main thread.
 */
package com.syvanix.howdyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvanix.howdyme.activities.FilterActivity;
import com.syvanix.howdyme.activities.FullScreen_Activity;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.activities.UserDetailActivity;
import com.syvanix.howdyme.fragments.BlockUserFragment;
import com.syvanix.howdyme.fragments.HomeFragment;
import com.syvanix.howdyme.fragments.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

public class HomeTest extends AppHarness {

    private String viewer;

    @Before
    public void people() throws Exception {
        // The device location is set before sign-in so the directions test can assert the origin
        // as 52.52,13.4; the double 13.40 prints as 13.4.
        locatedAt(52.52, 13.40);
        // Birth dates fall a week either side of exactly thirty years back: 101 turned 30 a week
        // ago and shows "30", while 102 turns 30 next week and shows "29".
        LocalDate thirtyYearsAgo = LocalDate.now().minusYears(30);
        viewer = signIn("100", "profile_type", "1", "individual_name", "Viewer", "dob", "1990-01-01");
        signUp("101", "profile_type", "1", "individual_name", "Ann", "gender", "2", "dob", thirtyYearsAgo.minusDays(7).toString(),
                "city", "Berlin", "hobbies", "Coffee", "relation_name", "Dating", "email", "ann@example.com", "about", "Hi");
        signUp("102", "profile_type", "1", "individual_name", "Ben", "gender", "1", "dob", thirtyYearsAgo.plusDays(7).toString());
        // Only the business carries coordinates, and the directions test expects them as the
        // destination.
        signUp("103", "profile_type", "2", "business_name", "Corner Cafe", "business_date", "2015-01-20",
                "category", "Cafe", "address", "Main St 1", "latitude", "52.53", "longitude", "13.41");
    }

    /**
     * Waits until the list's adapter reports exactly the given number of rows, then returns the
     * list; a count that never arrives fails the test through await.
     */
    private static RecyclerView list(HomeActivity home, int id, int rows) {
        RecyclerView list = home.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * Text of one view inside a row; row lays the list out first, so the holder at that position
     * exists.
     */
    private static String line(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOthersByKindWithTheirAges() {
        HomeActivity home = openHome();
        RecyclerView individuals = list(home, R.id.rvIndividual, 2);
        assertEquals("I am Ann", line(individuals, 0, R.id.txt1));
        assertEquals("30, Female, Berlin", line(individuals, 0, R.id.txt2));
        // 102 was registered without a city, so its line ends after the gender with an empty part.
        assertEquals("29, Male, ", line(individuals, 1, R.id.txt2));
        RecyclerView businesses = list(home, R.id.rvBusiness, 1);
        assertEquals("We are Corner Cafe", line(businesses, 0, R.id.txt1));

        ((TextView) home.findViewById(R.id.edtSearchIndividual)).setText("be");
        // The search "be" keeps only 102, and the same list object now holds it at position 0.
        list(home, R.id.rvIndividual, 1);
        assertEquals("I am Ben", line(individuals, 0, R.id.txt1));
        ((TextView) home.findViewById(R.id.edtSearchBusiness)).setText("bakery");
        // No business matches "bakery", which leaves an empty list and no error.
        list(home, R.id.rvBusiness, 0);
        assertEquals(TextView.VISIBLE, home.findViewById(R.id.rlIndividual).getVisibility());
        // Switching to the business tab hides the individual panel and sets the static flag that
        // the harness resets before each test.
        home.findViewById(R.id.txtBusiness).performClick();
        assertEquals(TextView.GONE, home.findViewById(R.id.rlIndividual).getVisibility());
        assertTrue(HomeActivity.FilterType);
    }

    @Test
    public void aFilterNarrowsTheNextLoadAndSurpriseAndRefreshIgnoreNothingElse() throws Exception {
        HomeActivity home = openHome();
        list(home, R.id.rvIndividual, 2);
        // The toolbar filter icon is a static view on HomeActivity; it requests the filter screen
        // for a result with code 9.
        HomeActivity.ivToolbarFilter.performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9, request.requestCode);
        // next builds the filter activity from the same intent that home started.
        FilterActivity filter = next(home);
        ((Spinner) filter.findViewById(R.id.spnGender)).setSelection(2);
        // The interest choices fill in asynchronously, so the selection waits until there is more
        // than the first entry.
        await(() -> ((Spinner) filter.findViewById(R.id.spnInterest)).getCount() > 1);
        ((Spinner) filter.findViewById(R.id.spnInterest)).setSelection(1);
        filter.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The result is delivered by hand; home reloads with the chosen gender and interest, which
        // leaves only 101.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        RecyclerView individuals = list(home, R.id.rvIndividual, 1);
        assertEquals("I am Ann", line(individuals, 0, R.id.txt1));

        // 104 matches the same gender and interest, so it shows whether a refresh keeps the
        // filter.
        signUp("104", "profile_type", "1", "individual_name", "Cleo", "gender", "2", "hobbies", "Coffee", "dob", "2000-02-02");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swpIndividual);
        // The swipe gesture is not simulated, so the refresh listener is read from the private
        // field and called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Two rows means the refresh applied the filter again and picked up 104.
        list(home, R.id.rvIndividual, 2);

        // Surprise shows all three individuals, so it loads without the filter.
        home.findViewById(R.id.btnSurprise).performClick();
        list(home, R.id.rvIndividual, 3);
    }

    @Test
    public void aRowOpensThatUsersDetailAndPhoto() throws Exception {
        // 104 has no birth date and shows as the third row.
        signUp("104", "profile_type", "1", "individual_name", "Dee", "city", "Rome");
        HomeActivity home = openHome();
        // a user without a birth date still shows and opens as itself, without an age
        View dee = row(list(home, R.id.rvIndividual, 3), 2);
        assertEquals("I am Dee", ((TextView) dee.findViewById(R.id.txt1)).getText().toString());
        dee.performClick();
        UserDetailActivity deeDetail = next(home);
        await(() -> text(deeDetail).contains("Rome"));
        // Without an age, the word "years" appears nowhere on the detail screen.
        assertFalse(text(deeDetail).contains("years"));

        row(list(home, R.id.rvIndividual, 3), 0).performClick();
        UserDetailActivity detail = next(home);
        await(() -> text(detail).contains("Ann"));
        // Every field of 101 must appear in the detail text, including the phone number it signed
        // up with.
        for (String field : new String[]{"30 years", "Coffee", "Dating", "Berlin", "ann@example.com", "101"}) {
            assertTrue(field, text(detail).contains(field));
        }
        detail.findViewById(R.id.profile_image).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreen_Activity.class.getName(), photo.getComponent().getClassName());
        // Tapping the photo opens the full-screen viewer with an empty EditImage extra.
        assertTrue(photo.getStringExtra("EditImage").isEmpty());

        // The Iam button on home switches the container to the profile fragment.
        home.findViewById(R.id.btnIam).performClick();
        shown(home, ProfileFragment.class);
    }

    @Test
    public void blockingMovesAUserFromHomeToBlockedUsersAndBack() {
        HomeActivity home = openHome();
        RecyclerView individuals = list(home, R.id.rvIndividual, 2);
        ((TextView) home.findViewById(R.id.edtSearchIndividual)).setText("an");
        // The search "an" keeps only 101.
        list(home, R.id.rvIndividual, 1);
        // The block icon first asks for confirmation and then reports success, and each dialog
        // needs its OK.
        row(individuals, 0).findViewById(R.id.ivBlock).performClick();
        ok(dialogWith("Are you sure you want to block this user?"));
        ok(dialogWith("User blocked successfully"));
        // The blocked row leaves the filtered list at once.
        assertEquals(0, individuals.getAdapter().getItemCount());
        // once the search is cleared the blocked user stays out
        ((TextView) home.findViewById(R.id.edtSearchIndividual)).setText("");
        list(home, R.id.rvIndividual, 1);
        assertEquals("I am Ben", line(individuals, 0, R.id.txt1));

        // The blocked-users screen now lists 101 alone, and unblocking there empties it.
        drawer(home, R.id.nav_blocked);
        shown(home, BlockUserFragment.class);
        RecyclerView blocked = home.findViewById(R.id.rvBlockusers);
        // This waits on the list's own adapter because the fragment's answer comes in after the
        // fragment is shown.
        await(() -> blocked.getAdapter() != null && blocked.getAdapter().getItemCount() == 1);
        assertEquals("Ann", ((TextView) row(blocked, 0).findViewById(R.id.txtUserName)).getText().toString());
        row(blocked, 0).findViewById(R.id.ivBlock).performClick();
        ok(dialogWith("Are you sure you want to unblock this user?"));
        ok(dialogWith("User unblocked successfully"));
        assertEquals(0, blocked.getAdapter().getItemCount());

        // Back on home, both individuals show again, so the unblock reached the service.
        drawer(home, R.id.nav_home);
        shown(home, HomeFragment.class);
        list(home, R.id.rvIndividual, 2);
    }

    @Test
    public void aBusinessRowDialsAndGivesDirectionsFromHere() throws Exception {
        HomeActivity home = openHome();
        RecyclerView businesses = list(home, R.id.rvBusiness, 1);
        // The phone icon starts a call to the business's phone number, which is its sign-up key
        // 103.
        row(businesses, 0).findViewById(R.id.ivPhone).performClick();
        assertEquals("tel:103", shadowOf(home).getNextStartedActivity().getDataString());
        row(businesses, 0).findViewById(R.id.ivMap).performClick();
        // The map icon opens a view intent whose address ends with the device location as the
        // start and the business coordinates as the destination.
        Intent directions = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString(), directions.getDataString().endsWith("saddr=52.52,13.4&daddr=52.53,13.41"));

        // blocked while a search shows it, it stays out once the search is cleared
        ((TextView) home.findViewById(R.id.edtSearchBusiness)).setText("corner");
        list(home, R.id.rvBusiness, 1);
        row(businesses, 0).findViewById(R.id.ivBlock).performClick();
        ok(dialogWith("Are you sure you want to block this user?"));
        ok(dialogWith("User blocked successfully"));
        ((TextView) home.findViewById(R.id.edtSearchBusiness)).setText("");
        // With the search cleared, the only business is blocked, so the list stays empty.
        list(home, R.id.rvBusiness, 0);
    }
}
