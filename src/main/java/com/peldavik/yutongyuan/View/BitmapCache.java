/*
 * Volley's ImageLoader looks bitmaps up with getBitmap and stores decoded ones with putBitmap. The
 * least recently used entries are evicted first.
 */
package com.peldavik.yutongyuan.View;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's in-memory image cache, bounded to 10 MB of bitmaps.
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Counting bytes means the limit of 10,485,760 holds two 1000×1000 ARGB_8888 bitmaps
            // of 4,000,000 bytes each. A third would evict the oldest.
            return bitmap.getByteCount();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
