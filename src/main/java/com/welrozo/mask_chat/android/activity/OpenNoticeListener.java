/*
 * Opens the notice URL stored in the update check in the in-app web screen, titled as a notice,
 * and then closes the dialog.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 공지 보기
 * 
 */
final class OpenNoticeListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask task;
	OpenNoticeListener(UpdateCheckTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(task.activity, activity_web.class);
		intent.putExtra("FURL", task.noticeUrl);
		intent.putExtra("FTitle", "공지사항");
		
		task.activity.startActivity(intent);
		dialog.dismiss();
	}
}
