/*
 * Gives Volley's ImageLoader a URL-keyed LruCache of bitmaps, whose getBitmap and putBitmap go
 * straight to get and put.
 */
package com.renravex.volleyHelper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * The in-memory image cache of the Volley ImageLoader. The size is counted in kilobytes of bitmap
 * data, so the least recently used bitmaps are dropped once the total passes maxSize.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Never below 1, so tiny bitmaps still count; 100 rows of 400 bytes give 40000 / 1024 =
		// 39.
		return Math.max(1, value.getRowBytes() * value.getHeight() / 1024);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
