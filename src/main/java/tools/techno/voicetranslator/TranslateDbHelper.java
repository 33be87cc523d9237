/*
 * Reads and writes two tables, History and Favourite, in translate.db. Each table has an integer
 * id and one text column. openDatabase first copies that file from the app's assets if it is not
 * already present. The save, get and delete methods each reassign the static database field from
 * the helper's own handle, while the find methods only query whatever that field currently holds.
 * appContext is static and every constructor overwrites it, so path lookups use the context passed
 * most recently.
 */
package tools.techno.voicetranslator;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TranslateDbHelper extends SQLiteOpenHelper {

	public static String historyTable = "History";
	public static String favouriteTable = "Favourite";
	/**
	 * Shared by all instances; the most recent constructor call decides which context the path and
	 * asset methods use.
	 */
	public static Context appContext;

	private static String getDatabaseFilePath() {

		// Builds the path as the app data directory, then /databases/, then translate.db, for
		// example <dataDir>/databases/translate.db.
		return appContext.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
	}

	public TranslateDbHelper(Context context) {

		// Version 1, so onUpgrade is only reached if this number is raised.
		super(context, DB_NAME, null, 1);
		appContext = context;
	}

	/**
	 * Creates nothing; the History and Favourite tables must already exist in translate.db as
	 * copied from assets.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Queries the static database field as last set by a get, save or delete method; openDatabase
	 * does not set it. Returns "" when no row matches or the query fails (a save closed the field,
	 * or nothing set it yet), and the first row's id when several share the label.
	 */
	public String findHistoryId(String item) {
		String result = "";
		Cursor cursorresult = null;
		try {
			cursorresult = database
					.rawQuery(
							"SELECT " + "id" + " FROM " + "History"
									+ " WHERE " + "FNAME" + "=?",
							new String[] { item + "" });
			// The count check avoids reading an empty cursor and leaves result as "" when there is
			// no match.
			if (cursorresult.getCount() > 0) {
				cursorresult.moveToFirst();
				result = cursorresult.getString(cursorresult
						.getColumnIndex("id"));
			}
			cursorresult.close();

		} catch (Throwable e) {
			if (cursorresult != null) {
				cursorresult.close();
			}
		}
		return result;
	}

	public static SQLiteDatabase database;
	private static final String DB_NAME = "translate.db";

	/**
	 * Expands to CREATE TABLE IF NOT EXISTS  History ( id INTEGER PRIMARY KEY,FNAME text not
	 * null);
	 */
	public static final String createHistoryTableSql = "CREATE TABLE IF NOT EXISTS  "
			+ historyTable
			+ " ( "
			+ "id"
			+ " INTEGER PRIMARY KEY,"
			+ "FNAME"
			+ " text not null);";

	/**
	 * Inserts the translator's current textField text as FNAME and lets SQLite assign the id. It
	 * then closes the handle it stored in the static field.
	 */
	public void saveHistory() {
		database = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("FNAME", Neev_ActivityTranslator.textField.getText().toString());
		database.insert(historyTable, null, values);
		database.close();
	}

	/**
	 * Same layout as History, but the text column is named LNAME.
	 */
	public static final String createFavouriteTableSql = "CREATE TABLE IF NOT EXISTS  "
			+ favouriteTable
			+ " ( "
			+ "id"
			+ " INTEGER PRIMARY KEY,"
			+ "LNAME"
			+ " text not null);";

	/**
	 * Like findHistoryId, but searches Favourite by LNAME and depends on the same static field.
	 */
	public String findFavouriteId(String item) {
		String result = "";
		Cursor cursorresult = null;
		try {
			cursorresult = database
					.rawQuery(
							"SELECT " + "id" + " FROM " + "Favourite"
									+ " WHERE " + "LNAME" + "=?",
							new String[] { item + "" });
			if (cursorresult.getCount() > 0) {
				cursorresult.moveToFirst();
				result = cursorresult.getString(cursorresult
						.getColumnIndex("id"));
			}
			cursorresult.close();

		} catch (Throwable e) {
			if (cursorresult != null) {
				cursorresult.close();
			}
		}
		return result;
	}

	public void saveFavourite() {
		database = getWritableDatabase();
		ContentValues values = new ContentValues();
		// The text comes straight from Neev_ActivityTranslator.textField, so that field must exist
		// when this runs.
		values.put("LNAME", Neev_ActivityTranslator.textField.getText().toString());
		database.insert(favouriteTable, null, values);
		database.close();
	}

	public ArrayList<LanguageRecord> getHistory() {
		// Leaves the static field holding an open readable handle, which findHistoryId later uses.
		database = getReadableDatabase();
		ArrayList<LanguageRecord> items = new ArrayList<LanguageRecord>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + historyTable, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				historyItem = new LanguageRecord();
				// Column 1 is FNAME in the History layout; only the label is set on each record,
				// and the id is not copied.
				historyItem.setLabel(cursor.getString(1));
				items.add(historyItem);
			}
		}
		cursor.close();
		return items;
	}

	LanguageRecord historyItem;
	LanguageEntry favouriteItem;

	/**
	 * Reassigns the static field to a writable handle and leaves it open for the caller.
	 */
	public void deleteHistory(String id) {
		database = getWritableDatabase();
		database.execSQL("DELETE FROM " + historyTable + " WHERE id = ' "
				+ id + " ' ");
	}

	public ArrayList<LanguageEntry> getFavourites() {
		database = getReadableDatabase();
		ArrayList<LanguageEntry> items = new ArrayList<LanguageEntry>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + favouriteTable,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				favouriteItem = new LanguageEntry();
				// Column 1 is LNAME in the Favourite layout; each entry gets only its label.
				favouriteItem.setLabel(cursor.getString(1));
				items.add(favouriteItem);
			}
		}
		cursor.close();
		return items;
	}

	public void deleteFavourite(String id) {
		database = getWritableDatabase();
		database.execSQL("DELETE FROM " + favouriteTable + " WHERE id = ' "
				+ id + " ' ");
	}

	/**
	 * Streams the translate.db asset into the databases directory in 1024-byte chunks and creates
	 * that directory first if needed. FileOutputStream replaces any existing file at that path.
	 */
	public void copyDatabaseFromAssets() throws IOException {
		InputStream assetsDB = appContext.getAssets().open(DB_NAME);
		String dbPath = getDatabaseFilePath();
		// check target dir
		File f = new File(appContext.getApplicationInfo().dataDir
				+ "/databases/");
		if (!f.exists())
			f.mkdir();

		OutputStream dbOut = new FileOutputStream(dbPath);

		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = assetsDB.read(buffer)) > 0) {
			dbOut.write(buffer, 0, length);
		}

		dbOut.flush();
		dbOut.close();
		assetsDB.close();
	}

	@SuppressLint("WrongConstant")
	public SQLiteDatabase openDatabase() {

		File dbFile = appContext.getDatabasePath(DB_NAME);
		// The copy happens only when the file is missing, so an existing database is never
		// replaced by the asset.
		if (!dbFile.exists()) {
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				// The IOException is wrapped unchecked, so a failed copy aborts the calling
				// activity's onCreate.
				throw new RuntimeException("Error creating source database", e);
			}
		}

		// Returns a handle separate from the helper's own connection; the activities close this
		// one themselves in onDestroy.
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

	}

}
