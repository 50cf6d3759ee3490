package com.talrerix.android.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
final LruImageCache imageCache;
    BitmapLruCache(LruImageCache imageCache, int maxSize) {
        super(maxSize);
        this.imageCache = imageCache;
    }
    
    /**
     * Measure item size in bytes rather than units
     * which is more practical for a bitmap cache.
     */
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // A 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected void entryRemoved(boolean evicted, String key,
        Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Removed bitmaps are not recycled: an image view may still be showing one, and drawing a
        // recycled bitmap throws. The garbage collector frees each once no view holds it.
    }
}
