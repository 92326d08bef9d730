// Facade: display options under their obfuscated name, wrapping Universal Image Loader
// 1.9.5's DisplayImageOptions.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class b_2 {
	final DisplayImageOptions options;

	b_2(DisplayImageOptions options) {
		this.options = options;
	}

	// DisplayImageOptions.createSimple(): the default options
	public static b_2 h() {
		return new b_2(DisplayImageOptions.createSimple());
	}
}
