/*
 * Positive-button handler of the copy/delete menu that MessageLongClickListener shows for text
 * messages; it only dismisses the menu.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class MessageCloseListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener parent;
	
	MessageCloseListener(MessageLongClickListener parent0) {
		parent = parent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
