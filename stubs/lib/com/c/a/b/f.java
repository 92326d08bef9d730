// Facade: the image loader singleton under its obfuscated name, handing on to
// Universal Image Loader 1.9.5's ImageLoader.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class f {
	private static final f instance = new f();

	private final ImageLoader loader = ImageLoader.getInstance();

	private f() {
	}

	// ImageLoader.getInstance()
	public static f a() {
		return instance;
	}

	// displayImage(String, ImageView, DisplayImageOptions)
	public void a(String uri, ImageView view, b_2 options) {
		loader.displayImage(uri, view, options == null ? null : options.options);
	}

	// init(ImageLoaderConfiguration)
	public void a(g config) {
		loader.init(config.config);
	}

	// clearDiskCache()
	public void b() {
		loader.clearDiskCache();
	}

	// clearMemoryCache()
	public void c() {
		loader.clearMemoryCache();
	}
}
