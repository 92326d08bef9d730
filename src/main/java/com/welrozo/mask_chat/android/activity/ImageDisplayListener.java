package com.welrozo.mask_chat.android.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets the loaded bitmap, then hides the viewer's loading indicator.
 */
final class ImageDisplayListener extends com.a.a.c {
	ImageDisplayListener(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	@Override
	public void a(ImageView imageView, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);

		viewer.hideLoading();
	}
}
