/*
 * Records the notice id as closed in the local store, so a later update check's isClosedNotify
 * test skips this notice, then closes the dialog.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.database.LocalStore;

/**
 * 더이상 보지 않기
 * 
 */
final class SuppressNoticeListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask task;
	SuppressNoticeListener(UpdateCheckTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.activity.app.getLocalStore();
		LocalStore.setClosedNotify(task.noticeId);
		
		dialog.dismiss();
	}
}
