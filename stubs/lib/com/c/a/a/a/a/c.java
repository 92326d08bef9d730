// Facade: the unlimited disc cache on a directory under its obfuscated name, Universal
// Image Loader 1.9.5's UnlimitedDiskCache.
package com.c.a.a.a.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

public class c extends UnlimitedDiskCache {
	public c(File cacheDir) {
		super(cacheDir);
	}
}
