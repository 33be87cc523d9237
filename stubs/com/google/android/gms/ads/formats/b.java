package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Stand-in for AdMob's native ad; b_2 is one of its images. */
public abstract class b {
    public abstract static class b_2 {
        public abstract Drawable a();
    }
}
