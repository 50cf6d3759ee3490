package com.talrerix.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that BitmapLruCache drops entries by size without recycling them, because a view may
 * still be drawing a dropped bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {

	@Test
	public void anEvictedBitmapStaysDrawableForTheViewsShowingIt() {
		// room for one 100x100 ARGB bitmap
		BitmapLruCache cache = new BitmapLruCache(null, 40000);
		// 100 × 100 pixels × 4 bytes = 40000, so one bitmap fills the cache and putting "b" evicts
		// "a".
		Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		cache.put("a", shown);
		cache.put("b", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		assertNull(cache.get("a"));
		assertFalse(shown.isRecycled());
	}
}
