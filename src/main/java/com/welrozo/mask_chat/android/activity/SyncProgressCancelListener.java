package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

/**
 * 다이얼로그 버튼을 눌러서 처리를 중단합니다.
 * 
 */
final class SyncProgressCancelListener implements DialogInterface.OnClickListener {
	final activity_main activity;
	SyncProgressCancelListener(activity_main activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// Cleared so that a later check does not touch a dialog that is already closed.
			activity.progressDialog = null;
		}
	}
}
