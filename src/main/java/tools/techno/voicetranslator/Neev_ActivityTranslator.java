/*
 * Runs the translator screen. onCreate wires four buttons over one text field. Translate first
 * writes the text to history through TranslateDbHelper, then sends it to translateUrl on a
 * background thread and posts the answer back to the UI thread into translationText. Speech input
 * returns through onActivityResult, which only fills textField, so translating is still a separate
 * tap. The static textField is shared with the helper's save methods, so onCreate must assign it
 * before any button can trigger a save.
 */
package tools.techno.voicetranslator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Translator screen: text is typed or spoken, translated by the translation server from
 * TranslatorApp.sourceLanguage to TranslatorApp.targetLanguage, saved to history, and starred
 * into favourites.
 */
public class Neev_ActivityTranslator extends Activity {

	/** Read by TranslateDbHelper.saveHistory and saveFavourite. */
	public static EditText textField;
	/** Where the text is sent, as ?sl=&tl=&q=; the answer is the translated text. */
	public static String translateUrl = "http://127.0.0.1:8080/translate";
	/**
	 * Request code that onActivityResult checks to tell the recogniser's reply apart from any
	 * other result.
	 */
	private static final int SPEECH_REQUEST = 1;
	TranslateDbHelper dbHelper;
	SQLiteDatabase openedDatabase;
	TextView translationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neev_activity_translator);
		textField = (EditText) findViewById(R.id.textField);
		translationText = (TextView) findViewById(R.id.txtTranslation);

		dbHelper = new TranslateDbHelper(Neev_ActivityTranslator.this);
		// The returned handle is kept only so onDestroy can close it.
		openedDatabase = dbHelper.openDatabase();

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnSpeak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				// The recogniser is asked for the same language the text is translated from, so
				// spoken input matches the sl part of the query.
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, TranslatorApp.sourceLanguage);
				try {
					// On a device with no activity for ACTION_RECOGNIZE_SPEECH this throws
					// ActivityNotFoundException, and a toast is shown instead.
					startActivityForResult(intent, SPEECH_REQUEST);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Neev_ActivityTranslator.this, "Speech input is not available", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.btnTranslate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isTextEmpty()) {
					return;
				}
				// History is written before the request starts, so the entry is kept even when the
				// translation then fails.
				dbHelper.saveHistory();
				translate(textField.getText().toString());
			}
		});
		findViewById(R.id.btnStar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isTextEmpty()) {
					return;
				}
				dbHelper.saveFavourite();
				Toast.makeText(Neev_ActivityTranslator.this, "Added to favourites", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Closes the handle that openDatabase returned; the saves close the helper's own database. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		openedDatabase.close();
	}

	/** Shows a toast when there is no text. */
	private boolean isTextEmpty() {
		// Because of trim, text of only spaces counts as empty: "   " has length 0 after trim, so
		// it blocks both translating and starring.
		if (textField.getText().toString().trim().length() > 0) {
			return false;
		}
		Toast.makeText(this, "Enter some text first", Toast.LENGTH_SHORT).show();
		return true;
	}

	private void translate(String text) {
		// Each part is percent-encoded so that spaces and & in the text cannot break the query;
		// for example, text "a b&c" becomes q=a%20b%26c.
		final String url = translateUrl + "?sl=" + Uri.encode(TranslatorApp.sourceLanguage) + "&tl="
				+ Uri.encode(TranslatorApp.targetLanguage) + "&q=" + Uri.encode(text);
		// Network access must stay off the main thread, so the request runs on its own thread and
		// hands its result back with runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer = null;
				try (InputStream in = new URL(url).openStream()) {
					// The \A delimiter makes the whole body a single token. An empty body makes
					// next() throw, which lands in the catch and is reported as a failure, like
					// any network error.
					answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
					answer = null;
				}
				final String translation = answer;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (translation == null) {
							Toast.makeText(Neev_ActivityTranslator.this, "Translation failed", Toast.LENGTH_SHORT).show();
						} else {
							translationText.setText(translation);
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is checked as well, because a recogniser that ends without a result may return no
		// Intent.
		if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && !results.isEmpty()) {
				// Only the first candidate is used, and it is not translated until Translate is
				// pressed.
				textField.setText(results.get(0));
			}
		}
	}
}
