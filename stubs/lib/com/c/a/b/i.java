// Facade: the loader configuration builder under its obfuscated name, handing on to
// Universal Image Loader 1.9.5's ImageLoaderConfiguration.Builder.
// The eight no-arg options a() to h() cannot be told apart from their call site, and none
// can be matched to one of 1.9.5's no-arg options, so they change nothing and return the
// builder; 1.9.5's defaults stand for them.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class i {
	private final ImageLoaderConfiguration.Builder builder;

	public i(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	public i a() {
		return this;
	}

	public i b() {
		return this;
	}

	public i c() {
		return this;
	}

	public i d() {
		return this;
	}

	public i e() {
		return this;
	}

	public i f() {
		return this;
	}

	public i g() {
		return this;
	}

	public i h() {
		return this;
	}

	// diskCache(DiskCache)
	public i a(com.c.a.a.a.a.c discCache) {
		builder.diskCache(discCache);
		return this;
	}

	// defaultDisplayImageOptions(DisplayImageOptions)
	public i a(b_2 options) {
		builder.defaultDisplayImageOptions(options.options);
		return this;
	}

	// build()
	public g i() {
		return new g(builder.build());
	}
}
