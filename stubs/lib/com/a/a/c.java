// Facade: android-query's bitmap callback under its obfuscated name, on top of
// android-query 0.25.9's BitmapAjaxCallback; subclasses get the bitmap in a(ImageView, Bitmap).
package com.a.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

public abstract class c extends BitmapAjaxCallback {
	public abstract void a(ImageView imageView, Bitmap bitmap);

	@Override
	protected void callback(String url, ImageView imageView, Bitmap bitmap, AjaxStatus status) {
		a(imageView, bitmap);
	}
}
