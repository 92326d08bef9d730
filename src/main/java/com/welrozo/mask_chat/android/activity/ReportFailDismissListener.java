/*
 * Closes a dialog built by ProfileReportConfirmListener when its button is pressed, keeping a
 * reference to that listener.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class ReportFailDismissListener implements DialogInterface.OnClickListener {
	final ProfileReportConfirmListener parentListener;

    ReportFailDismissListener(ProfileReportConfirmListener listener) {
        parentListener = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
