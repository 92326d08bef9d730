// Facade: the image loader's storage utility under its obfuscated name, handing on to
// Universal Image Loader 1.9.5's StorageUtils.
package com.c.a.c;

import java.io.File;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

public final class b {
	private b() {
	}

	// StorageUtils.getCacheDirectory(Context)
	public static File a(Context context) {
		return StorageUtils.getCacheDirectory(context);
	}
}
