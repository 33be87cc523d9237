package com.google.a.a.a.a.a;

/** Stand-in for the stack-trace helper: prints the throwable's stack trace. */
public final class a_2 {
    public static void a(Throwable throwable) {
        throwable.printStackTrace();
    }
}
