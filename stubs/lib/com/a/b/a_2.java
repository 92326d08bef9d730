// Facade: android-query's utility under its obfuscated name, handing on to android-query
// 0.25.9's AQUtility.
package com.a.b;

import android.content.Context;

import com.androidquery.util.AQUtility;

public final class a_2 {
	private a_2() {
	}

	// AQUtility.cleanCacheAsync(Context): trims the file cache in the background.
	public static void b(Context context) {
		AQUtility.cleanCacheAsync(context);
	}
}
