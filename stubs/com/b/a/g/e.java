package com.b.a.g;

/** Stand-in for the image loader's request options: only the placeholder is kept. */
public class e {
    public int placeholder;

    public e e() {
        return this;
    }

    public e a(int placeholderRes) {
        this.placeholder = placeholderRes;
        return this;
    }
}
