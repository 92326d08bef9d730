package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

/**
 * Closes the delete prompt; nothing is removed.
 */
final class UnsentDeleteCancelListener implements DialogInterface.OnClickListener {

	UnsentDeleteCancelListener(MessageMenuChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	final MessageMenuChoiceListener choiceListener;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
