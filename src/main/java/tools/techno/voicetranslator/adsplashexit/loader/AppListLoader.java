/*
 * loadAppList builds the URL from AdConfig.appListUrl and the encoded placement id, fetches and
 * parses the answer on a new thread, and posts the result back through a main-looper Handler. That
 * posted step also updates AdConfig's links before calling the listener. The context must
 * implement AppListListener, otherwise the cast throws ClassCastException at once on the caller's
 * thread. Each load calls the listener exactly once, with loadingFinished true, whether it
 * succeeded or not.
 */
package tools.techno.voicetranslator.adsplashexit.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import tools.techno.voicetranslator.adsplashexit.config.AdConfig;
import tools.techno.voicetranslator.adsplashexit.model.AppItem;

/**
 * Fetches the promoted apps {status, ac_link, privacy_link, data:[{name, link, icon}]} off the
 * main thread and hands them to the context, which is the listener, on the main thread.
 */
public class AppListLoader {

    public interface AppListListener {
        void onAppsLoaded(ArrayList<AppItem> apps, boolean loadingFinished);
    }

    /**
     * The list is empty on any failure. With saveJson the answer is kept under "exit_json", the
     * exit screen's offline fallback.
     */
    public void loadAppList(final Context context, final String placementId, final boolean saveJson) {
        final AppListListener listener = (AppListListener) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> apps = new ArrayList<AppItem>();
                String moreApps = null;
                String privacy = null;
                try (InputStream in = new URL(AdConfig.appListUrl + "?id=" + Uri.encode(placementId)).openStream()) {
                    String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    JSONObject jsonObject = new JSONObject(json);
                    // The body is saved as soon as it parses as JSON and before status is checked,
                    // so an answer whose status is false still replaces the stored copy.
                    if (saveJson) {
                        AdConfig.writeCache(context, "exit_json", json);
                    }
                    // getBoolean throws when status is missing or cannot be read as a boolean,
                    // which sends the whole load to the catch.
                    if (jsonObject.getBoolean("status")) {
                        // optString gives an empty string for a missing key, and the main-thread
                        // step below treats that as no change.
                        moreApps = jsonObject.optString("ac_link");
                        privacy = jsonObject.optString("privacy_link");
                        apps = parseAppList(jsonObject.getJSONArray("data"));
                    }
                } catch (Exception e) {
                    // A failed parse throws away the whole list, but links read before the failure
                    // are still applied on the main thread.
                    apps = new ArrayList<AppItem>();
                }
                final ArrayList<AppItem> result = apps;
                final String moreAppsLink = moreApps;
                final String privacyLink = privacy;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The links are written in the same posted step as the listener call, so
                        // the listener already sees the new values. A null or empty link keeps the
                        // previous one.
                        if (!TextUtils.isEmpty(moreAppsLink)) {
                            AdConfig.moreAppsLink = moreAppsLink;
                        }
                        if (!TextUtils.isEmpty(privacyLink)) {
                            AdConfig.privacyLink = privacyLink;
                        }
                        listener.onAppsLoaded(result, true);
                    }
                });
            }
        }).start();
    }

    public ArrayList<AppItem> parseAppList(JSONArray data) throws JSONException {
        ArrayList<AppItem> apps = new ArrayList<AppItem>();
        // Every item needs name, link and icon. A single missing key throws and loses the whole
        // list, not only that item.
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            apps.add(new AppItem(item.getString("name"), item.getString("link"), item.getString("icon")));
        }
        return apps;
    }
}
