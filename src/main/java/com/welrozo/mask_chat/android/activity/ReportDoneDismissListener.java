/*
 * Closes a dialog built by ProfileReportConfirmListener when its button is pressed, keeping a
 * reference to that listener.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class ReportDoneDismissListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which)
	{
        dialog.dismiss();
	}
	final ProfileReportConfirmListener parentListener;

    ReportDoneDismissListener(ProfileReportConfirmListener listener) {
        parentListener = listener;
    }
}
