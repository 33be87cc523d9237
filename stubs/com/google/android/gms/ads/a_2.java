package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener: a() loaded, a(code) failed, c() closed, e() clicked. */
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
