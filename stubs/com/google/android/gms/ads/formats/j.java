package com.google.android.gms.ads.formats;

import java.util.List;

/** Stand-in for AdMob's unified native ad (the stand-in loader never delivers one). */
public interface j {
    String a();

    List<?> b();

    String c();

    b.b_2 d();

    String e();

    String f();

    Double g();

    String h();

    String i();

    com.google.android.gms.ads.j j();

    /** Called when a native ad has loaded. */
    interface a_2 {
        void a(j unifiedNativeAd);
    }
}
