/*
 * Closes the dialog whose button was pressed and does nothing else; the notice dialog uses it for
 * its close button.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

/**
 * 다이얼로그를 닫습니다.
 * 
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask task;
	CancelDialogListener(UpdateCheckTask task) {
		this.task = task;
	}
	
	@Override	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
