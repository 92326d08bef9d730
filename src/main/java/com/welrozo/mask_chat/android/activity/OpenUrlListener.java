/*
 * Opens the update link in an external viewer through an ACTION_VIEW intent, closes the dialog,
 * then ends this app's process.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

/**
 * URL 열기 처리
 * 
 */
final class OpenUrlListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask task;
	OpenUrlListener(UpdateCheckTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.updateUrl));
		task.activity.startActivity(intent);
		dialog.dismiss();
		
		// Killing the process comes after startActivity, so the view intent is already sent when
		// the app exits.
		Process.killProcess(Process.myPid());
	}
}
