/*
 * Shows the first splash screen while two ad requests run: a native ad placed into
 * native_ad_container, and the object held in interstitialAd. The waitingForAd flag, set true in
 * loadInterstitial, decides which path opens SecondSplashActivity. That path is either the
 * listener's a() callback, a 3000 ms fallback after a(int), or a 15000 ms timeout. Each path
 * checks the flag, and the launch clears it, so only the first path to run opens the next screen.
 * Back presses are ignored here.
 */
package tools.techno.voicetranslator.adsplashexit.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.c;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.j;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.k;

import tools.techno.voicetranslator.R;

public class FirstSplashActivity extends c {
    private h interstitialAd;
    /**
     * True from loadInterstitial until the first launch of SecondSplashActivity. Both open methods
     * and the a() callback set it false.
     */
    private boolean waitingForAd;

    class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
        }
    }

    /**
     * Posted for 15000 ms in setupAds. If no other path has launched the next screen by then, it
     * launches it and finishes this one. Otherwise it does nothing.
     */
    class SplashTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (FirstSplashActivity.this.waitingForAd) {
                FirstSplashActivity.this.openSecondSplashAndFinish();
            }
        }
    }

    class InterstitialListener extends com.google.android.gms.ads.a_2 {
        /**
         * Logs adsloaded. It launches the next screen only when interstitialAd.a() is true and no
         * other path has launched yet, then calls interstitialAd.b(). openSecondSplash leaves this
         * activity open, and c() below is this listener's only finish() call.
         */
        @Override
        public void a() {
            Log.e("dev's", "  adsloaded");
            if (FirstSplashActivity.this.interstitialAd.a() && FirstSplashActivity.this.waitingForAd) {
                FirstSplashActivity.this.openSecondSplash();
                FirstSplashActivity.this.waitingForAd = false;
                FirstSplashActivity.this.interstitialAd.b();
            }
        }

        /**
         * Logs adsfailed and waits 3000 ms before falling back. For example, a failure at 2 s
         * launches the next screen and finishes this one at 5 s, and the 15 s timeout then finds
         * waitingForAd false.
         */
        @Override
        public void a(int i) {
            Log.e("dev's", "  adsfailed");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FirstSplashActivity.this.waitingForAd) {
                        FirstSplashActivity.this.openSecondSplashAndFinish();
                    }
                }
            }, 3000);
        }

        @Override
        public void b() {
            super.b();
        }

        /**
         * Logs adsclosed and finishes this splash, which openSecondSplash had left running.
         */
        @Override
        public void c() {
            Log.e("dev's", "  adsclosed");
            FirstSplashActivity.this.finish();
        }

        @Override
        public void d() {
            super.d();
        }
    }

    /**
     * Runs an int animator from 0 to 100 over 7000 ms, well inside the 15000 ms timeout.
     */
    private void startProgressAnimation() {
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.addUpdateListener(new ProgressUpdateListener());
        progressAnimator.setDuration(7000);
        progressAnimator.start();
    }

    /**
     * The timeout is posted before loadInterstitial sets waitingForAd true. This works because the
     * runnable runs on this thread's looper 15000 ms later, long after the flag is set.
     */
    private void setupAds() {
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
        new Handler().postDelayed(new SplashTimeoutRunnable(), 15000L);
        startProgressAnimation();
        loadInterstitial();
    }

    /**
     * Sets the flag before attaching InterstitialListener, so any callback the listener receives
     * already sees it set.
     */
    private void loadInterstitial() {
        this.interstitialAd = new h(this);
        this.interstitialAd.a(getResources().getString(R.string.admob_inter));
        this.interstitialAd.a(new c_2.a_2().a());
        this.waitingForAd = true;
        this.interstitialAd.a(new InterstitialListener());
    }

    /**
     * Clears the flag and starts SecondSplashActivity without finishing, unlike
     * openSecondSplashAndFinish below, which also calls finish().
     */
    private void openSecondSplash() {
        this.waitingForAd = false;
        Intent intent = new Intent(this, SecondSplashActivity.class);
        startActivity(intent);
    }

    private void openSecondSplashAndFinish() {
        this.waitingForAd = false;
        Intent intent = new Intent(this, SecondSplashActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a native ad request from the admob_native_advance string. The j.a_2 callback fills a
     * UnifiedNativeAdView and swaps it into ad_container, while the a_2 listener only logs.
     * ad_container is final because the anonymous callback reads it.
     */
    public void loadNativeAd(final LinearLayout ad_container) {
        b_2.a_2 builder = new b_2.a_2(this, getString(R.string.admob_native_advance));
        builder.a(new j.a_2() {
            @Override
            public void a(j unifiedNativeAd) {
                // Inflated with a null parent, so it has no layout params until addView below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) FirstSplashActivity.this.getLayoutInflater().inflate(R.layout.ad_content_small, null);
                com.google.android.gms.ads.j mVideoController = unifiedNativeAd.j();
                mVideoController.a(new com.google.android.gms.ads.j.a_2() {
                    @Override
                    public void d() {
                        super.d();
                    }
                });
                MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
                // When mVideoController.b() is true, the MediaView is registered and the ImageView
                // hidden. Otherwise the ImageView is registered, the MediaView hidden, and the
                // drawable taken from the first entry of unifiedNativeAd.b().
                if (mVideoController.b()) {
                    adView.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                } else {
                    adView.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    mainImageView.setImageDrawable(((com.google.android.gms.ads.formats.b.b_2) unifiedNativeAd.b().get(0)).a());
                }
                // Every sub-view is registered on adView before setNativeAd is called at the end.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.a());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.c());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.e());
                // A missing icon is GONE and frees its space. The other optional fields go INVISIBLE
                // so the layout keeps its shape.
                if (unifiedNativeAd.d() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.d().a());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.i() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.i());
                }
                if (unifiedNativeAd.h() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.h());
                }
                if (unifiedNativeAd.g() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.g().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.f() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.f());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(unifiedNativeAd);
                // Clearing first means a second load replaces the earlier ad instead of stacking
                // under it.
                ad_container.removeAllViews();
                ad_container.addView(adView);
            }
        });
        k videoOptions = new com.google.android.gms.ads.k.a_2().a();
        builder.a(new com.google.android.gms.ads.formats.c.a_2().a(videoOptions).a());
        // a(int) only logs the error code, c() and e() call super and then log, and the other
        // overrides just call super.
        builder.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                super.c();
                Log.e("devs", "native ad closed : ");
            }

            @Override
            public void a(int errorCode) {
                Log.e("devs", "Failed to load native ad: " + errorCode);
            }

            @Override
            public void a() {
                super.a();
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
                Log.e("devs", "native ad click : ");
            }

            @Override
            public void f() {
                super.f();
            }
        }).a().a(new c_2.a_2().a());
    }

    /**
     * Empty and without super, so back cannot leave the splash while the ad paths decide the next
     * step.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView. setupAds then starts both requests
        // and the timers.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_first_splash);
        setupAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
