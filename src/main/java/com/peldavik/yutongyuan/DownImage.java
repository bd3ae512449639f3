/*
 * Fetches one address on a new thread with HttpURLConnection and decodes the body into a Drawable.
 * It then posts the callback through a main-looper Handler, so the callback may update views. Each
 * loadImage call starts its own thread, and nothing is cached.
 */
package com.peldavik.yutongyuan;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image off the main thread and hands it to the callback on the main thread.
 */
public class DownImage {

    private String url;

    public DownImage(String url) {
        this.url = url;
    }

    public interface ImageCallBack {
        void getDrawable(Drawable drawable);
    }

    public void loadImage(final ImageCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    // createFromStream returns null for data it cannot decode, so the callback can
                    // receive null.
                    final Drawable drawable = Drawable.createFromStream(in, url);
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.getDrawable(drawable);
                        }
                    });
                } catch (Exception e) {
                    // On any failure the exception is only printed and the callback is never
                    // called, so the caller gets no signal.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
