/*
 * Plays the device's part in one JUnit run. It points AdConfig.appListUrl and
 * Neev_ActivityTranslator.translateUrl at a StandInServer on port 0 and builds the activity the
 * launcher Intent names. Then, in steps of looper time, it builds each activity the current screen
 * starts. The last screen built is drawn into a bitmap under native graphics and saved as a PNG.
 */
package tools.techno.voicetranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandInServer;
import tools.techno.voicetranslator.adsplashexit.config.AdConfig;

/**
 * The start (not a test): does the device's part. It starts the stand-in server, launches the
 * manifest's launcher activity, runs the main looper's clock for 20 s, following each started
 * screen, then prints the screen reached and writes its screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        AdConfig.appListUrl = server.base + "apps.json";
        Neev_ActivityTranslator.translateUrl = server.base + "translate";
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Frames come only as the clock runs, as on a device.
        ShadowChoreographer.setPaused(true);
        // 200 steps of 100 ms give 20 s of looper time. On a step where the current screen started
        // nothing, intent is null and the same screen keeps running.
        for (int tenths = 0; tenths < 200; tenths++) {
            if (intent != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives the background threads, such as the app-list and
            // translate requests, time to finish and post to the looper.
            Thread.sleep(10);
            // Only one started Intent per step is taken from the current screen, and it becomes
            // the next screen built.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View view = screen.getWindow().getDecorView();
        // setup has laid out the decor view, so its width and height give the screenshot size. The
        // quality argument 100 has no effect on PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; screenshot: target/screen.png");
        server.stop();
    }
}
