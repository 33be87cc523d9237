package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.formats.j;

/**
 * Stand-in for AdMob's native ad loader, never a real ad: loading reports "no fill" (error code 3)
 * to the listener, posted on the main looper.
 */
public class b_2 {
    private final com.google.android.gms.ads.a_2 listener;

    b_2(com.google.android.gms.ads.a_2 listener) {
        this.listener = listener;
    }

    /** Fails as the interstitial stand-in does. */
    public void a(c_2 request) {
        h ad = new h(null);
        ad.a(listener);
        ad.a(request);
    }

    /** The loader's builder. */
    public static class a_2 {
        private com.google.android.gms.ads.a_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        /**
         * The callback is dropped, so it never runs, unlike the real builder's.
         */
        public a_2 a(j.a_2 onNativeAd) {
            return this;
        }

        public a_2 a(c options) {
            return this;
        }

        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
