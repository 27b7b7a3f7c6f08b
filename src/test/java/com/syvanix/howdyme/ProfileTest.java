/*
 * Edits a signed-in user's profile through the drawer's profile screen and checks both the screen
 * and the record stored by the test web service. An individual saves a new camera photo, about
 * text and email, then flips the open switch. A business changes its category and company type,
 * then uploads a verification document. A third account changes its PIN, and the service's login
 * status confirms the change. openProfile waits until the phone field is filled, the sign that the
 * profile's answer has arrived, and saved waits for the reload that follows each save.
 */
package com.syvanix.howdyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.fragments.ChangePassKeyFragment;
import com.syvanix.howdyme.fragments.HomeFragment;
import com.syvanix.howdyme.fragments.ProfileFragment;
import com.syvanix.howdyme.fragments.VerifyFragment;

import org.json.JSONObject;
import org.junit.Test;

public class ProfileTest extends AppHarness {

    /**
     * Sets the text of a TextView, found by id on the home activity.
     */
    private static void type(HomeActivity home, int id, String text) {
        ((TextView) home.findViewById(id)).setText(text);
    }

    /**
     * Current text of a TextView by id; unlike the harness's shown, it does not wait for a
     * fragment type.
     */
    private static String shown(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static HomeActivity openProfile() {
        HomeActivity home = openHome();
        drawer(home, R.id.nav_myprofile);
        shown(home, ProfileFragment.class);
        // The phone field is filled only once the profile's answer has arrived, so an empty field
        // means the form has not loaded yet.
        await(() -> home.findViewById(R.id.edtPhoneNumber) != null && !shown(home, R.id.edtPhoneNumber).isEmpty());
        return home;
    }

    /** What a round photo view draws at its centre: the photo sent is black, unlike the placeholders. */
    private static int centre(View view) {
        // Draws the view into a bitmap of its own size and reads the middle pixel; a 100 by 100
        // view gives pixel (50, 50).
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * OK on the save's answer, then waits for the profile's reload: its answer loads the saved photo anew in place of
     * the one just taken, and sets the switch. The photo shows there and in the drawer's header.
     */
    private static void saved(HomeActivity home, int photo) {
        ImageView view = home.findViewById(photo);
        // The drawable from before the save is kept, so the wait below passes only once it has
        // been replaced.
        Drawable taken = view.getDrawable();
        ok(dialogWith("Profile updated successfully"));
        await(() -> view.getDrawable() != taken && centre(view) == Color.BLACK && centre(HomeActivity.circleImageView) == Color.BLACK);
    }

    private static String selected(HomeActivity home, int id) {
        // Text of the spinner's selected item.
        return ((Spinner) home.findViewById(id)).getSelectedItem().toString();
    }

    @Test
    public void editingTheProfileSavesItWithANewPhotoAndTheSwitch() throws Exception {
        // The device location is what the save sends as latitude, checked later as 48.85.
        locatedAt(48.85, 2.35);
        String id = signIn("301", "profile_type", "1", "individual_name", "Ann", "dob", "1990-05-01", "hobbies", "Walk");
        // before the profile has loaded, the switch sends nothing, and leaving at once is harmless
        HomeActivity early = openHome();
        drawerAtOnce(early, R.id.nav_myprofile);
        ((SwitchCompat) early.findViewById(R.id.switch1)).setChecked(true);
        // Home is opened again while the profile's request is still pending, replacing the
        // fragment before its answer comes.
        drawerAtOnce(early, R.id.nav_home);

        HomeActivity home = openProfile();
        assertEquals("Ann", shown(home, R.id.edtFullName));
        // The stored date 1990-05-01 is shown day first, as 01/05/1990.
        assertEquals("01/05/1990", shown(home, R.id.edtDateofBirth));
        assertEquals("Walk", ((Spinner) home.findViewById(R.id.spnInterest)).getSelectedItem());

        // The edit icon unlocks the fields before the typing and the photo tap.
        HomeActivity.ivToolbarEdit.performClick();
        type(home, R.id.edtAboutMe, "Coffee lover");
        type(home, R.id.edtEmailId, "not an email");
        home.findViewById(R.id.profile_image).performClick();
        // The camera answers the photo dialog with a 40 by 40 bitmap.
        cameraAnswers(home);
        home.findViewById(R.id.btnSave).performClick();
        // An invalid email stops the save and shows the message on screen.
        await(() -> text(home).contains("Please enter a valid email address"));
        type(home, R.id.edtEmailId, "ann@example.com");
        home.findViewById(R.id.btnSave).performClick();
        saved(home, R.id.profile_image);

        // Reads the stored record straight back from the service.
        JSONObject saved = post("get_user_details", "user_id", id).getJSONObject("data");
        assertEquals("Coffee lover ann@example.com 48.85", saved.getString("about") + " " + saved.getString("email") + " " + saved.getString("latitude"));
        assertTrue(saved.getString("photo").endsWith(".jpg"));
        // The stored photo name is also saved in the app's preferences under userphoto.
        assertEquals(saved.getString("photo"), home.getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE).getString("userphoto", ""));
        assertEquals("Ann", HomeActivity.navUsername.getText().toString());

        SwitchCompat open = home.findViewById(R.id.switch1);
        // After the reload the switch reads checked.
        assertTrue(open.isChecked());
        open.setChecked(false);
        // Polls the service until is_individual is 0; a BooleanSupplier cannot throw checked
        // exceptions, so errors are rethrown as AssertionError.
        await(() -> {
            try {
                return post("get_user_details", "user_id", id).getJSONObject("data").getString("is_individual").equals("0");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A fresh launch shows the saved about text and the switch unchecked.
        HomeActivity again = openProfile();
        assertEquals("Coffee lover", shown(again, R.id.edtAboutMe));
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void aBusinessChangesItsCategoryAndUploadsADocumentThatShowsAsNotVerified() throws Exception {
        locatedAt(48.85, 2.35);
        // Registered with category Bakery and type Limited Company, which the spinners must show
        // preselected.
        String id = signIn("302", "profile_type", "2", "business_name", "Shop", "business_date", "2010-01-01", "address", "Main St 1",
                "about", "Bread", "category", "Bakery", "business_type", "Limited Company");
        HomeActivity edited = openProfile();
        assertEquals("Bakery Limited Company", selected(edited, R.id.spnCategory) + " " + selected(edited, R.id.spnBusiness));
        HomeActivity.ivToolbarEdit.performClick();
        ((Spinner) edited.findViewById(R.id.spnCategory)).setSelection(1);
        ((Spinner) edited.findViewById(R.id.spnBusiness)).setSelection(1);
        // The business photo view takes the new picture from the camera.
        edited.findViewById(R.id.business_image).performClick();
        cameraAnswers(edited);
        edited.findViewById(R.id.btnSave).performClick();
        saved(edited, R.id.business_image);
        JSONObject saved = post("get_user_details", "user_id", id).getJSONObject("data");
        // Selection 1 in each spinner is stored as Cafe and Limited Liability.
        assertEquals("Cafe Limited Liability", saved.getString("category") + " " + saved.getString("business_type"));

        // Reopening the profile shows the new choices from the stored record.
        HomeActivity home = openProfile();
        assertEquals("Cafe Limited Liability", selected(home, R.id.spnCategory) + " " + selected(home, R.id.spnBusiness));
        home.findViewById(R.id.btnVerify).performClick();
        shown(home, VerifyFragment.class);
        // A business with no documents shows the no-data text first.
        await(() -> home.findViewById(R.id.txtNoData).getVisibility() == TextView.VISIBLE);
        // Upload checks the document type first and then the image, each with its own message on
        // screen.
        home.findViewById(R.id.btnUpload).performClick();
        await(() -> text(home).contains("Please select a document type"));
        ((Spinner) home.findViewById(R.id.spnDocumentType)).setSelection(1);
        home.findViewById(R.id.btnUpload).performClick();
        await(() -> text(home).contains("Please select a document image"));

        home.findViewById(R.id.ivDocument).performClick();
        cameraAnswers(home);
        home.findViewById(R.id.btnUpload).performClick();
        // With both set, the upload succeeds and the document list reloads with one row.
        ok(dialogWith("Document uploaded successfully"));
        RecyclerView documents = home.findViewById(R.id.rvDocuments);
        await(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() == 1);
        // The type at position 1 shows as Passport, and a new document is marked as not verified.
        assertEquals("Passport\nNot Verified\n", text(row(documents, 0)));
    }

    @Test
    public void changingThePinNeedsTheOldOneAndMatchingNewOnes() throws Exception {
        signIn("303", "profile_type", "1", "individual_name", "Ann", "dob", "1990-05-01");
        HomeActivity home = openHome();
        drawer(home, R.id.nav_changekey);
        shown(home, ChangePassKeyFragment.class);
        type(home, R.id.input_current_pin, "1234");
        type(home, R.id.input_new_pin, "5678");
        // The new and confirm PINs differ in one digit, so the mismatch message shows on screen.
        type(home, R.id.input_confirm_pin, "5679");
        home.findViewById(R.id.btnSubmit).performClick();
        await(() -> text(home).contains("New PASSKEY and Re Enter PASSKEY Not Matched"));

        // The new PINs now match but the current one is wrong, and the answer comes back in an
        // old-PIN dialog.
        type(home, R.id.input_current_pin, "9999");
        type(home, R.id.input_confirm_pin, "5678");
        home.findViewById(R.id.btnSubmit).performClick();
        ok(dialogWith("Old PIN does not match"));

        // With the right current PIN the change succeeds and home is shown again.
        type(home, R.id.input_current_pin, "1234");
        home.findViewById(R.id.btnSubmit).performClick();
        ok(dialogWith("PIN changed successfully"));
        shown(home, HomeFragment.class);
        // Login with the old PIN now gets status 401, and with the new PIN it gets 200.
        assertEquals("401", post("login", "phone_no", "303", "pin", "1234").getString("status"));
        assertEquals("200", post("login", "phone_no", "303", "pin", "5678").getString("status"));
    }
}
