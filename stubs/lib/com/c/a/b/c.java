// Facade: the display options builder under its obfuscated name, handing on to
// Universal Image Loader 1.9.5's DisplayImageOptions.Builder.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	// Image shown while loading (the old stub image).
	public c a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	// Image shown for an empty or null URI.
	public c b(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	// Cache in memory.
	public c a() {
		builder.cacheInMemory(true);
		return this;
	}

	// Cache on disk.
	public c b() {
		builder.cacheOnDisk(true);
		return this;
	}

	// The old decoding type: both only chose how the sample size is worked out,
	// which 1.9.5 calls the image scale type.
	public c a(com.c.a.b.a.a_2 decodingType) {
		builder.imageScaleType(decodingType == com.c.a.b.a.a_2.MEMORY_SAVING
				? ImageScaleType.IN_SAMPLE_INT : ImageScaleType.IN_SAMPLE_POWER_OF_2);
		return this;
	}

	// build()
	public b_2 c() {
		return new b_2(builder.build());
	}
}
