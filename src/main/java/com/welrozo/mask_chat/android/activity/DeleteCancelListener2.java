package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

/**
 * Closes the delete prompt; nothing is removed.
 */
final class DeleteCancelListener2 implements DialogInterface.OnClickListener {

	DeleteCancelListener2(MessageMenuChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	final MessageMenuChoiceListener choiceListener;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
