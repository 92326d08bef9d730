/*
 * Bitmap callback for the image viewer: when a load finishes, it puts the returned bitmap into the
 * target view and then hides the viewer's loading indicator.
 */
package com.welrozo.mask_chat.android.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

final class AltImageDisplayListener extends BitmapAjaxCallback {
	AltImageDisplayListener(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	@Override
	protected void callback(String url, ImageView imageView, Bitmap loadedImage, AjaxStatus status) {
		imageView.setImageBitmap(loadedImage);

		// Runs after the bitmap is set, so the indicator stays up until the image is in place.
		viewer.hideLoading();
	}
}
