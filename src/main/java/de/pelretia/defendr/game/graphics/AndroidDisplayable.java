package de.pelretia.defendr.game.graphics;

import android.graphics.Bitmap;

import java.util.HashMap;

/** Bitmaps drawn once and kept by key until memory runs low. */
public class AndroidDisplayable {
	private static final HashMap<String, Bitmap> cache = new HashMap<>();

	public static Bitmap get(String key) {
		return cache.get(key);
	}

	public static void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public static void clear() {
		for (Bitmap bitmap : cache.values()) {
			bitmap.recycle();
		}
		cache.clear();
	}
}
