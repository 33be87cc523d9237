package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's interstitial ad, never a real ad: loading reports "no fill" (error code 3)
 * to the listener, posted on the main looper since the caller sets its listener after loading.
 */
public class h {
    private a_2 listener;

    public h(Context context) {
    }

    /**
     * The id is dropped; the real ad throws when loading without one.
     */
    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(3);
                }
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
