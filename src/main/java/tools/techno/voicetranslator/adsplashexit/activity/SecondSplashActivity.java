/*
 * Shows whatever AdConfig.cachedApps holds straight away. When online, it also starts an
 * AppListLoader; the loader's callback replaces both the cache and the adapter, but only with a
 * non-empty list. Offline, the cached list is all that appears. The activity passes itself to
 * loadAppList because it is the AppListListener the loader casts to. Start opens
 * Neev_StartActivity and finishes, so back from the start screen does not return here.
 */
package tools.techno.voicetranslator.adsplashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import tools.techno.voicetranslator.Neev_StartActivity;
import tools.techno.voicetranslator.R;
import tools.techno.voicetranslator.adsplashexit.adapter.SplashAppAdapter;
import tools.techno.voicetranslator.adsplashexit.config.AdConfig;
import tools.techno.voicetranslator.adsplashexit.loader.AppListLoader;
import tools.techno.voicetranslator.adsplashexit.loader.AppListLoader.AppListListener;
import tools.techno.voicetranslator.adsplashexit.model.AppItem;

/**
 * Second splash screen: the promoted apps as horizontal cards, and a Start button to the start
 * screen.
 */
public class SecondSplashActivity extends c implements AppListListener {
    private RecyclerView appListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_second_splash);
        this.appListView = (RecyclerView) findViewById(R.id.rvApplist);
        // One row; orientation 0 is HORIZONTAL.
        this.appListView.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
        // The adapter can be built before any load finishes because cachedApps is never null; an
        // empty cache simply shows no cards.
        showApps(AdConfig.cachedApps);
        if (AdConfig.isOnline(this)) {
            // false means this screen's raw answer is not written under exit_json.
            new AppListLoader().loadAppList(this, AdConfig.adPlacementId, false);
        }
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecondSplashActivity.this, Neev_StartActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean loadingFinished) {
        // An empty result keeps the cached apps on screen.
        if (apps.size() > 0) {
            AdConfig.cachedApps = apps;
            showApps(apps);
        }
    }

    private void showApps(ArrayList<AppItem> apps) {
        // A new adapter is set on every call instead of updating the old one, so the list always
        // matches the apps passed in.
        this.appListView.setAdapter(new SplashAppAdapter(this, apps));
    }
}
