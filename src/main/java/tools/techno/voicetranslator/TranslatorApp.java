/*
 * Application subclass holding process-wide static values: counters that start at 0, a retry limit
 * of 2, default language codes en and es, and a brand name.
 */
package tools.techno.voicetranslator;

import android.app.Application;

public class TranslatorApp extends Application {
    public static int adShownCount;
    public static int clickCount;
    public static int launchCount;
    public static int maxRetries = 2;
    public static String sourceLanguage = "en";
    public static String targetLanguage = "es";
    public static String brandName = "Sample Studio";
}
