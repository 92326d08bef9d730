/*
 * Negative button of the save-picture prompt: it only dismisses the dialog, and nothing is saved.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class SaveCancelListener implements DialogInterface.OnClickListener {
	SaveCancelListener(SaveClickListener onSave) {
		this.saveClick = onSave;
	}

	final SaveClickListener saveClick;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
