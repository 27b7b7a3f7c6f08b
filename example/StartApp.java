/*
 * Runs the app's launch path under Robolectric with HTTPS traffic routed through a local
 * WebService, then saves a picture of the screen that path ends on. The test opens SplashActivity
 * and keeps building whichever activity the current one started until none starts another. It then
 * lets queued main-thread work run for two seconds of looper time, draws the last activity's
 * window into a bitmap and writes it as a PNG. The server is stopped in finally whether or not a
 * step throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syvanix.howdyme.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import javax.net.ssl.HttpsURLConnection;

import webservice.WebService;

/**
 * Starts the app as its launcher would, under Robolectric (the host), with the web-service
 * stand-in running, and writes the screen it shows to target/start.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebService server = WebService.start(0);
        // These JVM-wide proxy properties send HttpsURLConnection traffic to the local server on
        // the port it reports.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // Installed before any activity is built, so every later HttpsURLConnection uses the
        // socket factory built from WebService.trust().
        HttpsURLConnection.setDefaultSSLSocketFactory(WebService.trust().getSocketFactory());
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next;
            // Each started Intent is taken off the queue once, so the loop ends when the newest
            // activity starts nothing further.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            // Advances the main looper's clock by two seconds and runs the tasks posted within
            // that window, so they have run before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out width and height, and ARGB_8888 keeps
            // full colour and alpha.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Showing " + activity.getClass().getSimpleName() + ": target/start.png");
        } finally {
            server.stop();
        }
    }
}
