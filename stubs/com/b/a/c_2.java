package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.b.a.g.e;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the image loader: shows the placeholder, loads the URL off the main thread and
 * sets the bitmap on the main thread. c_2.b(ctx).f().a(url).a(options).a(imageView).
 */
public class c_2 {
    private String url;
    private e options = new e();

    public static c_2 b(Context context) {
        return new c_2();
    }

    public c_2 f() {
        return this;
    }

    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    public c_2 a(e options) {
        this.options = options;
        return this;
    }

    public void a(final ImageView view) {
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        final String source = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // The placeholder stays.
                }
            }
        }).start();
    }
}
