/*
 * Negative-button handler of the delete confirmation opened from DeleteMenuClickListener; it only
 * dismisses that dialog.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DeleteMenuClickListener parent;
	
	DeleteCancelListener(DeleteMenuClickListener parent0) {
		parent = parent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
