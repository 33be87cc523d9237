/*
 * Holds process-wide static settings that the splash, exit and loader code read and write, plus
 * three helpers. readCache and writeCache keep strings in the private ad_config preferences file,
 * and isOnline checks the active network. writeCache uses apply: reads in the same process see the
 * new value at once, while the disk write happens asynchronously.
 */
package tools.techno.voicetranslator.adsplashexit.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import tools.techno.voicetranslator.TranslatorApp;
import tools.techno.voicetranslator.adsplashexit.model.AppItem;

/**
 * Settings of the splash and exit screens, shared for the life of the process. The links may be
 * replaced by the promoted-apps server's answer.
 */
public class AdConfig {
    /**
     * Built once, when the class loads, from TranslatorApp.brandName; a later change to brandName
     * does not alter it.
     */
    public static String moreAppsLink = "market://search?q=pub:" + TranslatorApp.brandName;
    public static String privacyLink = "";
    /** The last non-empty list of promoted apps; never null. */
    public static ArrayList<AppItem> cachedApps = new ArrayList<AppItem>();
    public static String adPlacementId = "tools.techno.voicetranslator";
    /** Where the promoted-apps JSON is fetched from. */
    public static String appListUrl = "http://127.0.0.1:8080/apps.json";

    private static final String PREFS_NAME = "ad_config";

    /** The text kept under key, or "" when nothing is kept. */
    public static String readCache(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void writeCache(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // When there is no active network the lookup gives null, which counts as offline.
        return network != null && network.isConnected();
    }
}
