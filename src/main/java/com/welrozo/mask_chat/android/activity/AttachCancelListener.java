/*
 * Dismisses the attachment chooser dialog when its negative button is pressed, keeping a reference
 * to the AttachDialogClickListener that built it.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class AttachCancelListener implements DialogInterface.OnClickListener {

	final AttachDialogClickListener parent;
	
	AttachCancelListener(AttachDialogClickListener parent0) {
		parent = parent0;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
