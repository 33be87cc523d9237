package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's compat activity base: a plain Activity. */
public class c extends Activity {
}
