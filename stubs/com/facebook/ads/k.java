package com.facebook.ads;

/** Stand-in for Facebook's interstitial listener; a(ad) is "loaded", a(ad, error) the failure. */
public interface k {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
