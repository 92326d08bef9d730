/*
 * Ties the viewer's loading indicator to a single image load, so the indicator clears however the
 * load ends, including failure or cancellation. Each callback swallows any exception thrown by the
 * viewer, so none reaches the image loader.
 */
package com.welrozo.mask_chat.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {

	ImageLoadListener(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	/**
	 * The only callback that shows the indicator; the other three all hide it.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		try {
			viewer.showLoading();
		}
		catch (Exception e) {

		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		try {
			viewer.hideLoading();
		}
		catch (Exception e) {

		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		try {
			viewer.hideLoading();
		}
		catch (Exception e) {

		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		try {
			viewer.hideLoading();
		}
		catch (Exception e) {

		}
	}

}
