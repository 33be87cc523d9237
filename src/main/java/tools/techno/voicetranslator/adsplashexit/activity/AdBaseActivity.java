/*
 * Gives its subclasses two behaviours. showNativeAd waits for the ad callback, inflates
 * ad_content_small, fills it and puts it in the container the caller passes. onBackPressed and
 * onActivityResult make back depend on ExitActivity's answer: any result other than RESULT_OK,
 * including a cancel, leaves the screen open.
 */
package tools.techno.voicetranslator.adsplashexit.activity;

import android.content.Intent;
import android.support.v7.app.c;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.j;

import tools.techno.voicetranslator.R;

/**
 * Base of the screens with a native ad. Back opens ExitActivity for a result, and a confirmed
 * exit (RESULT_OK) finishes the screen.
 */
public class AdBaseActivity extends c {
    private static final int EXIT_REQUEST = 1;

    /** Asks AdMob for a native ad and, when one arrives, shows it in the container. */
    public void showNativeAd(final LinearLayout adContainer) {
        new b_2.a_2(this, getString(R.string.admob_native_advance)).a(new j.a_2() {
            @Override
            public void a(j unifiedNativeAd) {
                // Each view is registered with the ad view before its text is set, because
                // getHeadlineView and the similar getters return what was registered.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_content_small, null);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.a());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.c());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.e());
                adView.setNativeAd(unifiedNativeAd);
                // The container is emptied first, so a later ad replaces the earlier one instead
                // of being added beside it.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        }).a().a(new c_2.a_2().a());
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never called here, so back on its own never finishes the
        // screen.
        startActivityForResult(new Intent(this, ExitActivity.class), EXIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
            finish();
        }
    }
}
