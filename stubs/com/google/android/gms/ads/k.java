package com.google.android.gms.ads;

/** Stand-in for AdMob's video options and their builder. */
public class k {
    public static class a_2 {
        public k a() {
            return new k();
        }
    }
}
