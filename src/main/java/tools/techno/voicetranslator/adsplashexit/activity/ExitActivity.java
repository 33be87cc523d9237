/*
 * Runs the exit screen: a three-column grid of promoted apps, a bottom panel with Yes and No
 * controls that starts hidden, and a full-screen thank-you dialog built in advance by initViews.
 * onCreate wires the views before setupGrid runs. loadApps then chooses the source. Online, it
 * shows AdConfig.cachedApps and calls adManager.loadAppList with this activity as the
 * AppListListener, whose onAppsLoaded caches and shows the list. Offline, it parses the string
 * AdConfig.readCache returns for exit_json. Within this class, finish() is called only from the No
 * button and from the dialog's exit button, and only the exit button sets RESULT_OK.
 */
package tools.techno.voicetranslator.adsplashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.techno.voicetranslator.R;
import tools.techno.voicetranslator.adsplashexit.adapter.ExitAppAdapter;
import tools.techno.voicetranslator.adsplashexit.config.AdConfig;
import tools.techno.voicetranslator.adsplashexit.model.AppItem;
import tools.techno.voicetranslator.adsplashexit.loader.AppListLoader;
import tools.techno.voicetranslator.adsplashexit.loader.AppListLoader.AppListListener;
import tools.techno.voicetranslator.adsplashexit.receiver.ConnectivityReceiver;

public class ExitActivity extends BaseActivity implements AppListListener {
    /**
     * Created in onCreate. loadExitJson uses it to turn the offline JSON array into AppItem
     * entries, and showAd uses it to request a list.
     */
    AppListLoader adManager;
    ArrayList<AppItem> appList;
    RecyclerView appListView;
    private ExitAppAdapter appAdapter;
    /**
     * A new ConnectivityReceiver is created and registered in each onResume and unregistered in
     * the matching onPause, so registration follows the foreground lifecycle in pairs.
     */
    BroadcastReceiver connectivityReceiver;
    /**
     * Built once in setupExitDialog during initViews, so it already exists when a Yes click shows
     * it.
     */
    private Dialog exitDialog;
    /**
     * Starts GONE. It slides in when an empty list is shown, when the device is offline, or on the
     * first back press.
     */
    private LinearLayout bottomLayout;
    private LinearLayout noButtonLayout;
    private TextView moreAppsText;
    private LinearLayout yesButtonLayout;

    /**
     * onExitChosen is inherited and runs before the thank-you dialog appears.
     */
    class YesClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ExitActivity.this.onExitChosen();
            ExitActivity.this.exitDialog.show();
        }
    }

    /**
     * Opens AdConfig.moreAppsLink with ACTION_VIEW. Any exception from starting it, not only a
     * missing handler, ends in a short toast.
     */
    class MoreAppsClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                ExitActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.moreAppsLink)));
            } catch (Exception e) {
                Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets the default RESULT_CANCELED.
     */
    class NoClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ExitActivity.this.finish();
        }
    }

    class DialogKeyListener implements OnKeyListener {
        // Consumes every key event except the release of the back key.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning false for the back key's release lets the dialog handle it itself.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            return true;
        }
    }

    class ExitDialogClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Dismissing before finish() stops the dialog window from outliving the activity.
            ExitActivity.this.exitDialog.dismiss();
            // This path is the only one that marks the exit as confirmed.
            ExitActivity.this.setResult(RESULT_OK);
            ExitActivity.this.finish();
        }
    }

    class FeedbackClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ExitActivity.this.openRatePage();
        }
    }

    /**
     * Always makes the grid visible and swaps in a new adapter over the given list. Only a null or
     * empty list also slides in the bottom panel, so an empty result still leaves the Yes and No
     * controls on screen.
     */
    private void showApps(ArrayList<AppItem> apps) {
        this.appListView.setVisibility(View.VISIBLE);
        this.appAdapter = new ExitAppAdapter(this, apps);
        this.appListView.setAdapter(this.appAdapter);
        if (apps == null || apps.size() <= 0) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
        }
    }

    private void setupGrid() {
        this.appListView.setHasFixedSize(true);
        // 3 spans, orientation 1 (vertical), not reversed. For example, 7 apps fill rows of 3, 3
        // and 1.
        this.appListView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
    }

    /**
     * Has to run after setContentView, because every lookup reads that layout. It ends by building
     * the exit dialog.
     */
    private void initViews() {
        this.appList = new ArrayList<>();
        this.appListView = (RecyclerView) findViewById(R.id.rvApplist);
        this.bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        this.bottomLayout.setVisibility(View.GONE);
        this.noButtonLayout = (LinearLayout) findViewById(R.id.llNo);
        this.yesButtonLayout = (LinearLayout) findViewById(R.id.llYes);
        this.yesButtonLayout.setOnClickListener(new YesClickListener());
        ((TextView) findViewById(R.id.tvprivacyandpolicy)).setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        ((TextView) findViewById(R.id.txt_exit)).setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        ((TextView) findViewById(R.id.txtMoreApps)).setTypeface(Typeface.createFromAsset(getAssets(), "teen.ttf"));
        ((TextView) findViewById(R.id.txt1)).setTypeface(Typeface.createFromAsset(getAssets(), "teen.ttf"));
        ((TextView) findViewById(R.id.txt2)).setTypeface(Typeface.createFromAsset(getAssets(), "teen.ttf"));
        this.moreAppsText = (TextView) findViewById(R.id.txtMoreApps);
        this.moreAppsText.setOnClickListener(new MoreAppsClickListener());
        this.noButtonLayout.setOnClickListener(new NoClickListener());
        setupExitDialog();
    }

    /**
     * Offline fallback. Nothing changes unless the cached string is non-empty and status is true.
     * A missing status or data key throws JSONException, which is only printed. ac_link and
     * privacy_link replace the AdConfig values only when they are non-empty, and an empty data
     * array adds nothing to the screen.
     */
    private void loadExitJson() {
        String jsonData = AdConfig.readCache(this, "exit_json");
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.getBoolean("status")) {
                    if (!(jsonObject.optString("ac_link") == null || TextUtils.isEmpty(jsonObject.optString("ac_link")))) {
                        AdConfig.moreAppsLink = jsonObject.optString("ac_link");
                    }
                    if (!(jsonObject.optString("privacy_link") == null || TextUtils.isEmpty(jsonObject.optString("privacy_link")))) {
                        AdConfig.privacyLink = jsonObject.optString("privacy_link");
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        ArrayList<AppItem> appItemList = this.adManager.parseAppList(jsonArray);
                        if (appItemList == null || appItemList.size() <= 0) {
                            this.bottomLayout.setVisibility(View.VISIBLE);
                            this.bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
                        }
                        showApps(appItemList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes this activity, an AppListListener, together with AdConfig.adPlacementId and true, to
     * adManager.loadAppList.
     */
    private void showAd() {
        this.adManager.loadAppList(this, AdConfig.adPlacementId, true);
    }

    private void setupExitDialog() {
        // Uses a full-screen translucent theme, and the window is MATCH_PARENT in both directions.
        this.exitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.exitDialog.setContentView(R.layout.ad_dailog_thank_you);
        this.exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.exitDialog.setOnKeyListener(new DialogKeyListener());

        // One typeface instance serves both dialog buttons, while msg and txt1 each load their
        // own.
        Typeface tf = Typeface.createFromAsset(getAssets(), "teen.ttf");
        LinearLayout ad_container = (LinearLayout) this.exitDialog.findViewById(R.id.native_ad_container);
        TextView msg = (TextView) this.exitDialog.findViewById(R.id.exit_msg);
        TextView text1 = (TextView) this.exitDialog.findViewById(R.id.txt1);
        msg.setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        text1.setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        // For an app_name of Translator, this shows "♥ For using Translator ♥".
        msg.setText("♥ For using " + getString(R.string.app_name) + " ♥");
        TextView exitDirectly = (TextView) this.exitDialog.findViewById(R.id.exit_dialog);
        exitDirectly.setTypeface(tf);
        exitDirectly.setOnClickListener(new ExitDialogClickListener());

        TextView sendFeedback = (TextView) this.exitDialog.findViewById(R.id.send_feedback);
        sendFeedback.setTypeface(tf);
        sendFeedback.setOnClickListener(new FeedbackClickListener());

        // showNativeAd is inherited and receives the dialog's ad container, so the ad is requested
        // as soon as the dialog is built, before anyone opens it.
        showNativeAd(ad_container);
    }

    /**
     * A non-empty list becomes the new AdConfig.cachedApps. A null or empty one replaces the cache
     * with a fresh empty list and shows that instead, so showApps never gets null from here and
     * reveals the bottom panel.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean loadingFinished) {
        if (apps != null && apps.size() > 0) {
            AdConfig.cachedApps = apps;
        } else {
            AdConfig.cachedApps = new ArrayList<>();
            apps = AdConfig.cachedApps;
        }
        showApps(apps);
    }

    /**
     * Online, any cached list is shown at once so the grid is not blank while showAd requests a
     * new one. Offline, the bottom panel is revealed if still hidden, then the cached JSON is
     * tried.
     */
    public void loadApps() {
        if (AdConfig.isOnline(this)) {
            if (AdConfig.cachedApps.size() > 0) {
                showApps(AdConfig.cachedApps);
            }
            showAd();
            return;
        }
        if (this.bottomLayout.getVisibility() == View.GONE) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
        }
        loadExitJson();
    }

    public void openRatePage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does not call super, so back never closes this screen. The first press slides in the bottom
     * panel, and later presses do nothing.
     */
    @Override
    public void onBackPressed() {
        if (this.bottomLayout.getVisibility() == View.GONE) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_exit);
        this.adManager = new AppListLoader();
        // Order matters: initViews looks up appListView before setupGrid configures it.
        // setupScreen and setupExtras are inherited.
        initViews();
        setupScreen();
        setupExtras();
        setupGrid();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created in the most recent onResume.
        unregisterReceiver(this.connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
