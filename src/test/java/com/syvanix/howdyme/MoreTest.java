/*
 * Walks the bottom bar and the drawer between the news page, chat, share, About and home, and
 * checks the contact entry's dial intent and the exit confirmation on back. It also tests two
 * helpers on their own: FieldSelector, which turns ticked Place fields into text, and
 * TypefaceUtil.overrideFont, which swaps a default typeface for a font asset. Web pages are
 * checked through the URL each WebView shadow last loaded.
 */
package com.syvanix.howdyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.libraries.places.api.model.Place;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.activities.LoginActivity;
import com.syvanix.howdyme.fragments.AboutFragment;
import com.syvanix.howdyme.fragments.HomeFragment;
import com.syvanix.howdyme.fragments.MyChatFragment;
import com.syvanix.howdyme.fragments.NewsFragment;
import com.syvanix.howdyme.utils.FieldSelector;
import com.syvanix.howdyme.utils.TypefaceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** News, About, the bottom bar, contact, exit, and the two helpers offered to callers. */
public class MoreTest extends AppHarness {

    /**
     * Reads, from its Robolectric shadow, the URL that the WebView with this id was last asked to
     * load.
     */
    private static String loaded(HomeActivity home, int id) {
        return shadowOf((WebView) home.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void pagesAndTheBottomBarMoveBetweenScreens() throws Exception {
        signIn("401", "profile_type", "1", "individual_name", "Ann", "dob", "1990-05-01");
        HomeActivity home = openHome();
        home.findViewById(R.id.ll_news).performClick();
        shown(home, NewsFragment.class);
        assertEquals("http://timepass.news/", loaded(home, R.id.webview_news));
        WebView news = home.findViewById(R.id.webview_news);
        // A link opened inside the news page goes to the page's client, which loads it in the same
        // view.
        shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, "http://timepass.news/story");
        assertEquals("http://timepass.news/story", loaded(home, R.id.webview_news));

        home.findViewById(R.id.ll_chat).performClick();
        shown(home, MyChatFragment.class);
        home.findViewById(R.id.ll_share).performClick();
        // The share tap starts a chooser; the share intent itself travels as its EXTRA_INTENT, and
        // its text names the app.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("HowdyMe"));

        drawer(home, R.id.nav_about);
        shown(home, AboutFragment.class);
        assertEquals("http://company.example/", loaded(home, R.id.webView));
        home.findViewById(R.id.ll_home).performClick();
        shown(home, HomeFragment.class);

        drawer(home, R.id.nav_contactus);
        Intent dial = shadowOf(home).getNextStartedActivity();
        // Contact starts a dial intent, and the action and number are compared as one string.
        assertEquals(Intent.ACTION_DIAL + " tel:5550100100", dial.getAction() + " " + dial.getDataString());

        drawer(home, R.id.nav_about);
        // Back from About returns to home instead of leaving the app.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shown(home, HomeFragment.class);
        // A second back on home asks to exit, and OK finishes the activity.
        home.onBackPressed();
        ok(dialogWith("Are you sure want to exit ?"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void fieldSelectorWritesTheTickedPlaceFieldsAndClearsThem() {
        LoginActivity caller = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppCompatCheckBox checkBox = new AppCompatCheckBox(caller);
        AppCompatTextView output = new AppCompatTextView(caller);
        // The selector hooks itself onto the checkbox and the output view, and no reference to it
        // is kept.
        new FieldSelector(checkBox, output);
        checkBox.setChecked(true);
        // Ticking the box enables the output and opens a dialog whose list offers the Place
        // fields.
        assertTrue(output.isEnabled());
        ListView fields = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int position : new int[]{0, 2}) {
            // Items are clicked through the ListView with views from its own adapter, as a tap
            // would do.
            fields.performItemClick(fields.getAdapter().getView(position, null, fields), position, position);
        }
        ok(ShadowDialog.getLatestDialog());
        Place.Field[] all = Place.Field.values();
        // Picking positions 0 and 2 writes those two Place.Field values in list order, each ended
        // by a newline.
        assertEquals(all[0] + "\n" + all[2] + "\n", output.getText().toString());
        // Unticking clears the text and disables the output.
        checkBox.setChecked(false);
        assertEquals("", output.getText().toString());
        assertFalse(output.isEnabled());
    }

    /**
     * Depth-first search, root included, for the first view of the type; returns null when none is
     * found.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void overrideFontSwapsADefaultForAnAssetAndLeavesItWhenMissing() throws Exception {
        // Logs are no longer echoed to a stream but are still kept for getLogsForTag below.
        ShadowLog.stream = null;
        Typeface serif = Typeface.SERIF;
        TypefaceUtil.overrideFont(Robolectric.buildActivity(LoginActivity.class).get(), "SERIF", "fonts/missing.ttf");
        // A missing asset leaves the static SERIF typeface as it was and logs the path under the
        // tag @@@.
        assertSame(serif, Typeface.SERIF);
        assertTrue(ShadowLog.getLogsForTag("@@@").get(0).msg.contains("fonts/missing.ttf"));
        TypefaceUtil.overrideFont(Robolectric.buildActivity(LoginActivity.class).get(), "SERIF", "fonts/DejaVuSansMono-Oblique.ttf");
        // An asset that exists replaces the static typeface.
        assertNotSame(serif, Typeface.SERIF);
        // Typeface.SERIF is static and outlives this test, so the original is put back by
        // reflection.
        Typeface.class.getField("SERIF").set(null, serif);
    }
}
