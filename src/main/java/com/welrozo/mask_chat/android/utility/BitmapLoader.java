package com.welrozo.mask_chat.android.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoader {
	/** Longest side, in pixels, a decoded picture may keep. */
	private static final int MAX_SIZE = 800;

	/** Decodes the picture at path (the crop result) with its longer side at most MAX_SIZE. */
	public static Bitmap decodeBitmap(String path) {
		return decodeBitmap(path, MAX_SIZE);
	}

	/**
	 * Decodes the picture at path, halving its size until the longer side is at most maxSize.
	 * null when the file is missing, is no picture or does not fit in memory.
	 */
	public static Bitmap decodeBitmap(String path, int maxSize) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
				return null;
			}
			int sampleSize = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > maxSize) {
				sampleSize *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			// OutOfMemoryError included
			return null;
		}
	}
}
