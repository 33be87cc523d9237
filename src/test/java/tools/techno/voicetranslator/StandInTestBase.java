/*
 * Gives every subclass test a new server and resets the shared static settings before it runs. The
 * app-list and translate URLs point at the server's base, and cachedApps is emptied so that a list
 * left by an earlier test cannot satisfy the next test's checks. waitUntil and findText let the
 * tests wait for background loads and find views by their text.
 */
package tools.techno.voicetranslator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;
import tools.techno.voicetranslator.adsplashexit.config.AdConfig;

/** Starts the stand-in server on a free loopback port and points the app's settings at it. */
public abstract class StandInTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        AdConfig.appListUrl = server.base + "apps.json";
        AdConfig.cachedApps = new ArrayList<>();
        Neev_ActivityTranslator.translateUrl = server.base + "translate";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the background work that done waits for has reached it. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, after which the final assert fails the
        // test if done is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Matching is on the text a view shows, ignores case and accepts a substring. Only the
        // first match is returned, or null when nothing under root matches.
        return found.isEmpty() ? null : found.get(0);
    }
}
