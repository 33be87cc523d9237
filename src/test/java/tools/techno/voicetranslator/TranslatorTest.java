/*
 * Robolectric tests drive the start screen and the translator screen with real clicks, then check
 * the results through the intents each click started, the latest toast, the translation text view
 * and a second TranslateDbHelper on the same application. The translation test waits for the
 * asynchronous result, checks that a blank entry saved neither history nor a favourite, and then
 * points translateUrl at an unknown path to reach the failure toast. The speech test feeds a
 * recognizer result back through the shadow activity, then makes intent resolution strict to reach
 * the not-available branch.
 */
package tools.techno.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest extends StandInTestBase {
    /**
     * Robolectric's application for the test, so a helper built on it opens the same database the
     * activity wrote to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startScreenButtonsOpenTranslatorHistoryAndFavourites() {
        Neev_StartActivity start = Robolectric.buildActivity(Neev_StartActivity.class).setup().get();
        // Both arrays pair by index, so the i-th button must open the i-th screen.
        // getNextStartedActivity removes the intent it returns, so each pass checks only what that
        // click started.
        int[] buttons = {R.id.btnTranslation, R.id.btnHistory, R.id.btnFavourite};
        Class<?>[] screens = {Neev_ActivityTranslator.class, Neev_HistoryActivity.class, Neev_FavouriteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void translateSavesHistoryAndShowsTheServersTranslationAndStarSavesAFavourite() throws Exception {
        Neev_ActivityTranslator translator = Robolectric.buildActivity(Neev_ActivityTranslator.class).setup().get();
        final TextView translation = translator.findViewById(R.id.txtTranslation);
        // textField is static, so the test sets the input through the class rather than through
        // the built activity.
        Neev_ActivityTranslator.textField.setText("Hello my friend");
        translator.findViewById(R.id.btnTranslate).performClick();
        // The translation arrives asynchronously, so the test waits for the text view instead of
        // asserting right after the click.
        waitUntil(() -> translation.getText().toString().equals("hola mi amigo"));
        translator.findViewById(R.id.btnStar).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        // Whitespace-only input: the later counts show that neither translate nor star stored
        // anything for it.
        Neev_ActivityTranslator.textField.setText("  ");
        translator.findViewById(R.id.btnTranslate).performClick();
        translator.findViewById(R.id.btnStar).performClick();
        assertEquals("Enter some text first", ShadowToast.getTextOfLatestToast());

        // One history row and one favourite, both "Hello my friend", prove the blank translate and
        // blank star added nothing.
        TranslateDbHelper db = new TranslateDbHelper(app);
        assertEquals(1, db.getHistory().size());
        assertEquals("Hello my friend", db.getHistory().get(0).getLabel());
        assertEquals(1, db.getFavourites().size());
        assertEquals("Hello my friend", db.getFavourites().get(0).getLabel());

        // Only the path changes, so the request still reaches the test server but gets an error
        // response, which should show the failure toast.
        Neev_ActivityTranslator.translateUrl = server.base + "missing";
        Neev_ActivityTranslator.textField.setText("water");
        translator.findViewById(R.id.btnTranslate).performClick();
        waitUntil(() -> "Translation failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void speakFillsTheTextFieldWithTheFirstResult() {
        Neev_ActivityTranslator translator = Robolectric.buildActivity(Neev_ActivityTranslator.class).setup().get();
        translator.findViewById(R.id.btnSpeak).performClick();
        ShadowActivity.IntentForResult request = shadowOf(translator).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        // Delivers the result as if the recognizer returned it. Only the first alternative, "good
        // morning", may land in the field; the second must be ignored.
        shadowOf(translator).receiveResult(request.intent, Activity.RESULT_OK, spoken);
        assertEquals("good morning", Neev_ActivityTranslator.textField.getText().toString());

        // With activity checking on, starting an intent that nothing resolves fails. This test
        // registers no recognizer, so the speak button must take its not-available path.
        shadowOf(app).checkActivities(true);
        translator.findViewById(R.id.btnSpeak).performClick();
        assertEquals("Speech input is not available", ShadowToast.getTextOfLatestToast());
    }
}
