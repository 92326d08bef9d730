// Facade: the android-query view query under its obfuscated name, handing on to
// android-query 0.25.9's AQuery.
package com.a;

import android.view.View;

import com.androidquery.AQuery;

public class a_2 {
	private final AQuery query;

	public a_2(View view) {
		query = new AQuery(view);
	}

	// image(url, memCache, fileCache, 0, 0, callback): loads the bitmap for the view and
	// hands it to the callback.
	public a_2 a(String url, com.a.a.c callback) {
		query.image(url, true, true, 0, 0, callback);
		return this;
	}
}
