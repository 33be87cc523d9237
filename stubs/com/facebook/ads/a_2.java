package com.facebook.ads;

/** Stand-in for Facebook's ad type. */
public interface a_2 {
}
