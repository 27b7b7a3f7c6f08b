package com.syvanix.howdyme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.activities.SplashActivity;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;

import webservice.WebService;

/** Runs the app under Robolectric against a fresh web-service stand-in reached over HTTPS through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHarness {

    protected WebService server;

    @Before
    public void startServer() throws Exception {
        server = WebService.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(WebService.trust().getSocketFactory());
        Constants.GENDER_CONST = Constants.AGE_FROM_CONST = Constants.AGE_TO_CONST = Constants.INTEREST_CONST = "";
        Constants.RELATION_CONST = Constants.VERIFIED_CONST = Constants.BUSINESS_CATEGORY_CONST = "";
        HomeActivity.FilterType = false;
        // FileProvider keeps the storage roots of the first test, whose folders are gone by the next
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds (answers arrive from other threads). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Starts the app's activity that the given one starts next, as the system would (system screens are passed over). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> {
            for (Intent intent; started[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null) started[0] = intent;
            }
            return started[0] != null;
        });
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** All text shown under a view. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    protected static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The dialog shown last, once one with the text is up. */
    protected static Dialog dialogWith(final String expected) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(expected));
        return ShadowDialog.getLatestDialog();
    }

    protected static void ok(Dialog dialog) {
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out and gives its row at a position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Registers a user on the stand-in, as another device would; returns its id. */
    protected String signUp(String phone, String... fields) throws Exception {
        String[] pairs = Arrays.copyOf(new String[]{"phone_no", phone, "pin", "1234"}, 4 + fields.length);
        System.arraycopy(fields, 0, pairs, 4, fields.length);
        return post("user_signup", pairs).getJSONObject(Constants.DATA).getString(Constants.USERID);
    }

    /** Registers a user and keeps it signed in on this device, as its login does. */
    protected String signIn(String phone, String... fields) throws Exception {
        String id = signUp(phone, fields);
        signInAs(id);
        return id;
    }

    protected void signInAs(String id) throws Exception {
        Common_methods.saveLogin(RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE).edit(),
                post("get_user_details", "user_id", id).getJSONObject(Constants.DATA));
    }

    /** Starts the app from its launcher; a signed-in user lands on Home. */
    protected static HomeActivity openHome() {
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens a drawer entry as a tap on it does. */
    protected static void drawer(HomeActivity home, int item) {
        drawerAtOnce(home, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a drawer entry before any answer on its way comes in: the main looper does not run. */
    protected static void drawerAtOnce(HomeActivity home, int item) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(navigation.getMenu().findItem(item));
        home.getSupportFragmentManager().executePendingTransactions();
    }

    protected static <T> T shown(HomeActivity home, Class<T> type) {
        await(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.view_container)));
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.view_container));
    }

    /** The device's location service knows this place, and the app may ask for it. */
    protected static void locatedAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** In the photo dialog that is up, Take Photo, and the camera answers the activity with a picture. */
    protected static void cameraAnswers(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCapturePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts to the stand-in directly, as another device would; returns the answer. */
    protected JSONObject post(String endpoint, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
