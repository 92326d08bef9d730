/*
 * Save button handler for the image viewer. It asks for confirmation in a dialog whose positive
 * button runs SaveConfirmListener and whose negative button closes it. Any exception while
 * building the dialog is dropped.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;

final class SaveClickListener implements View.OnClickListener {

	SaveClickListener(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	@Override
	public void onClick(View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(viewer);
			builder.setTitle(viewer.getString(R.string.app_name));
			builder.setMessage("사진을 저장 하시겠습니까?");
			builder.setPositiveButton("확인", new SaveConfirmListener(this));
			builder.setNegativeButton("닫기", new SaveCancelListener(this));
			builder.show();
		}
		catch (Exception e) {

		}
	}
}
