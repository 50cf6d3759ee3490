/*
 * Volley image cache that keeps decoded bitmaps in an LRU cache capped at a quarter of the app's
 * maximum heap, counted in bytes; for example, a 256 MB heap gives a 64 MB cache.
 */
package com.talrerix.android.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LruImageCache implements ImageLoader.ImageCache {
// A LRU cache of bitmaps.
    private LruCache<String, Bitmap> cache = new BitmapLruCache(this, (int) Runtime.getRuntime().maxMemory() / 4);

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }
}
