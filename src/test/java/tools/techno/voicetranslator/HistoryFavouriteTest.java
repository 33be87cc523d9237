/*
 * Robolectric tests of TranslateDbHelper and of the history and favourites screens. Before each
 * test a fresh helper is built on the application context and opened, and the static
 * Neev_ActivityTranslator.textField is replaced by a plain EditText, because the helper's saves
 * read their text from that field. save sets the field before every save call. row asks the list's
 * adapter for a view directly, so rows can be inspected and clicked without laying out the
 * ListView.
 */
package tools.techno.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryFavouriteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TranslateDbHelper db;

    @Before
    public void openDatabase() {
        db = new TranslateDbHelper(app);
        // openDatabase must run before any save; after it, translate.db exists with the History
        // and Favourite tables.
        db.openDatabase();
        Neev_ActivityTranslator.textField = new EditText(app);
    }

    private void save(boolean favourite, String... texts) {
        for (String text : texts) {
            Neev_ActivityTranslator.textField.setText(text);
            if (favourite) {
                db.saveFavourite();
            } else {
                db.saveHistory();
            }
        }
    }

    /**
     * Builds a fresh row view for the position each time, so a click acts on that row's data as
     * the adapter holds it now.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String label(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txtitem)).getText().toString();
    }

    @Test
    public void firstOpenCopiesTheAssetAndALaterOpenKeepsTheRows() {
        assertTrue(app.getDatabasePath("translate.db").exists());
        Cursor tables = db.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name IN ('History','Favourite')", null);
        // Both tables must exist right after opening, before anything is saved.
        assertEquals(2, tables.getCount());
        tables.close();
        save(false, "kept");

        // A second helper on the same file must see the row the first one saved, so opening again
        // must not replace the file.
        TranslateDbHelper reopened = new TranslateDbHelper(app);
        reopened.openDatabase();
        assertEquals("kept", reopened.getHistory().get(0).getLabel());
    }

    @Test
    public void findingAnIdAfterASaveClosedTheDatabaseDoesNotCrash() {
        save(false, "saved");
        assertEquals("", db.findHistoryId("saved"));
        save(true, "starred");
        assertEquals("", db.findFavouriteId("starred"));
    }

    @Test
    public void historyListsNewestFirstSharesAndDeletesARow() {
        save(false, "first", "second");
        Neev_HistoryActivity history = Robolectric.buildActivity(Neev_HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lvData);
        assertEquals(View.GONE, history.findViewById(R.id.txt_nodatafound).getVisibility());
        // Newest first: second was saved after first, so it is row 0.
        assertEquals("second", label(list, 0));
        assertEquals("first", label(list, 1));

        row(list, 0).findViewById(R.id.imgShare).performClick();
        // The started Intent carries the ACTION_SEND Intent in EXTRA_INTENT, as a chooser does, so
        // the shared text is read from there.
        Intent share = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("second", share.getStringExtra(Intent.EXTRA_TEXT));

        // Deleting row 0 removes the newest entry from the database and reloads the screen: the
        // history screen starts itself again and finishes.
        row(list, 0).findViewById(R.id.imgDelete).performClick();
        assertEquals(1, db.getHistory().size());
        assertEquals("first", db.getHistory().get(0).getLabel());
        assertEquals(Neev_HistoryActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyHistoryShowsNoData() {
        Neev_HistoryActivity history = Robolectric.buildActivity(Neev_HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.txt_nodatafound).getVisibility());
        // An empty history swaps visibility: the no-data text shows and the list is gone.
        assertEquals(View.GONE, history.findViewById(R.id.lvData).getVisibility());
    }

    @Test
    public void favouritesListNewestFirstSharesAndDeletesARow() {
        // The empty favourites screen is checked before anything is saved, because saves made
        // within a test stay in the database.
        Neev_FavouriteActivity empty = Robolectric.buildActivity(Neev_FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_nodatafound).getVisibility());

        save(true, "one", "two");
        Neev_FavouriteActivity favourites = Robolectric.buildActivity(Neev_FavouriteActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lvFav);
        assertEquals("two", label(list, 0));
        assertEquals("one", label(list, 1));

        // Row 1 is the older favourite, one, so sharing and deleting act on it and leave two.
        row(list, 1).findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("one", share.getStringExtra(Intent.EXTRA_TEXT));

        row(list, 1).findViewById(R.id.imgDelete).performClick();
        assertEquals(1, db.getFavourites().size());
        assertEquals("two", db.getFavourites().get(0).getLabel());
    }
}
