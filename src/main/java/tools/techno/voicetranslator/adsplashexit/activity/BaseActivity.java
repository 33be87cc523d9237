/*
 * Adds two setup steps to AdBaseActivity that a subclass calls itself. setupScreen makes the
 * privacy text open AdConfig.privacyLink in a viewer. setupExtras creates interstitialAd, which
 * onExitChosen then uses, so setupExtras must run before onExitChosen.
 */
package tools.techno.voicetranslator.adsplashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

import tools.techno.voicetranslator.R;
import tools.techno.voicetranslator.adsplashexit.config.AdConfig;

/**
 * Base of the exit screen: the privacy link and an interstitial shown when the user chooses to
 * exit.
 */
public class BaseActivity extends AdBaseActivity {
    private h interstitialAd;

    protected void setupScreen() {
        findViewById(R.id.tvprivacyandpolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link is read at click time, so a value that a load stores after setup is
                    // still used. If no activity can handle the Intent, a long toast is shown
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.privacyLink)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BaseActivity.this, "No app can open the privacy policy", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected void setupExtras() {
        this.interstitialAd = new h(this);
        this.interstitialAd.a(getString(R.string.admob_inter));
        this.interstitialAd.a(new c_2.a_2().a());
    }

    protected void onExitChosen() {
        // Nothing is shown unless the check on interstitialAd passes. This method neither finishes
        // the screen nor sets a result.
        if (this.interstitialAd.a()) {
            this.interstitialAd.b();
        }
    }
}
