/*
 * Close button of the save-failure dialog: it only dismisses the dialog and leaves the viewer as
 * it was.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class SaveErrorDismissListener implements DialogInterface.OnClickListener {

	SaveErrorDismissListener(SaveConfirmListener saveError) {
		this.saveError = saveError;
	}

	final SaveConfirmListener saveError;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
