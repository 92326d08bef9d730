/*
 * On each click of its view, builds and shows a new list dialog offering the two attach choices; a
 * picked row goes to AttachItemClickListener and the negative button to AttachCancelListener,
 * which only dismisses.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;

final class AttachDialogClickListener implements View.OnClickListener {

	final activity_chat activity;
	/**
	 * Order matters: AttachItemClickListener maps index 0 to the camera and index 1 to the
	 * gallery.
	 */
	final CharSequence[] items = {"사진촬영", "앨범선택"};
	
	AttachDialogClickListener(activity_chat activity0) {
		activity = activity0;
	}
	
	@Override
	public final void onClick(View v) {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
 	    alertDialogBuilder.setTitle(R.string.app_name);
 	    alertDialogBuilder.setItems(items, new AttachItemClickListener(this));
 	    alertDialogBuilder.setNegativeButton("닫기", new AttachCancelListener(this));
 	    alertDialogBuilder.show();
	}

}
