package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

/**
 * Closes the confirmation dialog without sending a report.
 */
final class ProfileReportCancelListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
	final ProfileReportClickListener parentListener;
    ProfileReportCancelListener(ProfileReportClickListener profilereportlistener) {

		parentListener = profilereportlistener;
    }
}
