package com.facebook.ads;

/** Stand-in for Facebook's ad error: a code and a message. */
public class c {
    final int code;
    final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
