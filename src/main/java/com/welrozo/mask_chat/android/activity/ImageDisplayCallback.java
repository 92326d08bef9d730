/*
 * Receives an AQuery bitmap load result for the image viewer, puts the bitmap into the target view
 * and hides the viewer's loading indicator.
 */
package com.welrozo.mask_chat.android.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

/**
 * 이미지가 준비되면 콜백 받기
 *
 */
final class ImageDisplayCallback extends BitmapAjaxCallback {
	final activity_imageviewer activity;
	ImageDisplayCallback(activity_imageviewer activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void callback(String url, ImageView imageView, Bitmap loadedImage, AjaxStatus status) {
		// 불러온 이미지를 지정합니다.
		imageView.setImageBitmap(loadedImage);

		// 진행 표시를 감춥니다.
		activity.hideLoading();
	}
}
