/*
 * Positive button of the report prompt: it starts a ReportTask for the current chat partner and
 * then dismisses the dialog. If starting the task throws, the dialog stays open.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class ReportConfirmListener implements DialogInterface.OnClickListener {

	ReportConfirmListener(ReportClickListener reportClick) {
		this.reportClick = reportClick;
	}

	final ReportClickListener reportClick;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			new ReportTask(this).execute();

			dialog.dismiss();
		}
		catch (Exception e) {

		}
	}
}
