package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook's interstitial ad, never a real ad: loading reports "no fill" to the
 * listener, posted on the main looper.
 */
public class h implements a_2 {
    private k listener;

    /**
     * Both arguments are dropped; the real ad requests by placement id.
     */
    public h(Context context, String placementId) {
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(h.this, new c(1001, "No fill"));
                }
            }
        });
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
