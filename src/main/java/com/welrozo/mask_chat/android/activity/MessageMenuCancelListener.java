/*
 * Negative-button handler of the delete confirmation opened from the copy/delete menu; it only
 * dismisses that dialog.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class MessageMenuCancelListener implements DialogInterface.OnClickListener {

	final MessageMenuClickListener parent;

	MessageMenuCancelListener(MessageMenuClickListener parent0) {
		parent = parent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which2) {
		dialog.dismiss();
	}

}
