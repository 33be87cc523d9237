/*
 * Robolectric tests of the splash and exit flow, run against the server StandInTestBase starts
 * before each test. They cover the first splash's timed hand-off, the second splash's loaded cards
 * and Start button, the start screen's back-through-exit contract, the exit screen's online load,
 * saved copy and offline fallback, and its yes, no and back buttons. Background loads are awaited
 * with waitUntil, which runs the main looper between short real sleeps. Timed steps are driven
 * with idleFor, which advances the looper's clock.
 */
package tools.techno.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.techno.voicetranslator.adsplashexit.activity.ExitActivity;
import tools.techno.voicetranslator.adsplashexit.activity.FirstSplashActivity;
import tools.techno.voicetranslator.adsplashexit.activity.SecondSplashActivity;
import tools.techno.voicetranslator.adsplashexit.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdSplashExitTest extends StandInTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstSplashMovesOnThreeSecondsAfterTheAdFails() {
        // Frames only as the clock is run, so the splash's 7 s progress animation takes no time at once.
        ShadowChoreographer.setPaused(true);
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // 2900 ms is just before the three-second mark and the 3100 ms total is just after it, so
        // the hand-off is pinned between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // getNextStartedActivity also removes the Intent it returns, so this null shows that
        // nothing had been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SecondSplashActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondSplashShowsTheServersAppsAndStartOpensTheStartScreen() throws Exception {
        final SecondSplashActivity splash = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        // Phrase Book only appears once the loader's posted step has replaced the adapter. At that
        // point cachedApps, emptied before the test, must hold the server's three apps.
        waitUntil(() -> findText(splash.getWindow().getDecorView(), "Phrase Book") != null);
        assertEquals(3, AdConfig.cachedApps.size());

        // The card is the parent of the text view. Clicking it must open the app's market link as
        // an ACTION_VIEW Intent.
        View card = (View) findText(splash.getWindow().getDecorView(), "Voice Notes").getParent();
        card.performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=tools.techno.voicenotes", opened.getDataString());

        splash.findViewById(R.id.btnStart).performClick();
        assertEquals(Neev_StartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheStartScreenAsksTheExitScreenAndOnlyAConfirmedExitFinishes() {
        Neev_StartActivity start = Robolectric.buildActivity(Neev_StartActivity.class).setup().get();
        start.onBackPressed();
        // The first exit request is answered with RESULT_CANCELED, which must leave the start
        // screen open. The second is answered with RESULT_OK, which must finish it.
        ShadowActivity.IntentForResult cancelled = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), cancelled.intent.getComponent().getClassName());
        shadowOf(start).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertFalse(start.isFinishing());

        start.onBackPressed();
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitScreenLoadsOnlineCachesAndFallsBackToTheCacheOffline() throws Exception {
        final ExitActivity online = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // This broadcast is what triggers the exit screen's load in this test.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> findText(online.getWindow().getDecorView(), "Word Quiz") != null);
        // The exit screen's load keeps the raw answer, so exit_json must now contain the apps just
        // shown.
        assertTrue(AdConfig.readCache(app, "exit_json").contains("Word Quiz"));
        // llBottom stays hidden while the online list is shown.
        assertEquals(View.GONE, online.findViewById(R.id.llBottom).getVisibility());

        // With checkActivities(true), starting an Intent that no activity resolves throws. The
        // download button's market link therefore has nowhere to go, and its toast path runs.
        shadowOf(app).checkActivities(true);
        View card = (View) findText(online.getWindow().getDecorView(), "Word Quiz").getParent();
        card.findViewById(R.id.btn_download).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // With the server stopped and no active network, the second exit screen can only show what
        // exit_json kept from the first.
        server.stop();
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExitActivity offline = Robolectric.buildActivity(ExitActivity.class).setup().get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A single idle runs the work already posted; the checks below need the saved list and
        // llBottom to be showing after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.llBottom).getVisibility());
        assertNotNull(findText(offline.findViewById(R.id.rvApplist), "Phrase Book"));
    }

    @Test
    public void exitScreenYesNoAndBack() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.onBackPressed();
        // Back on the exit screen only reveals llBottom; it does not finish.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llBottom).getVisibility());
        assertFalse(exit.isFinishing());

        // Yes alone does not finish; it opens a dialog, and clicking exit_dialog in that dialog
        // sets RESULT_OK and finishes.
        exit.findViewById(R.id.llYes).performClick();
        assertFalse(exit.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());

        ExitActivity declined = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // No finishes at once with RESULT_CANCELED, which the start screen's onActivityResult
        // ignores.
        declined.findViewById(R.id.llNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());
        assertTrue(declined.isFinishing());
    }
}
