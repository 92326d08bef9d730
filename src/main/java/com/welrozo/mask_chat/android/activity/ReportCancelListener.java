/*
 * Negative button of the report prompt: it only dismisses the dialog, so no report is sent.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class ReportCancelListener implements DialogInterface.OnClickListener {

	ReportCancelListener(ReportClickListener reportClick) {
		this.reportDialog = reportClick;
	}

	final ReportClickListener reportDialog;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
