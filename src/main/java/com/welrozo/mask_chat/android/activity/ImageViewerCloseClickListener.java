package com.welrozo.mask_chat.android.activity;

import android.view.View;

/**
 * Closes the image viewer.
 */
final class ImageViewerCloseClickListener implements View.OnClickListener {

	ImageViewerCloseClickListener(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	@Override
	public void onClick(View v) {
		viewer.finish();
	}

}
