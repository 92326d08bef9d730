package com.welrozo.mask_chat.android.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Same steps as ImageDisplayListener: set the bitmap first, then hide the indicator.
 */
final class AltImageDisplayListener extends com.a.a.c {
	AltImageDisplayListener(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	@Override
	public void a(ImageView imageView, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);

		viewer.hideLoading();
	}
}
