/*
 * Confirm button of the address-book sync dialog. It dismisses the dialog and passes a message
 * with code 110 to the main activity's onMessage. Nothing more happens if no main activity is
 * found.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.message.Message2;

final class SyncConfirmListener implements DialogInterface.OnClickListener {
    final SyncDialogListener owner;

    SyncConfirmListener(SyncDialogListener syncDialogListener) {
        this.owner = syncDialogListener;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        activity_main activity_main;
        try {
            dialog.dismiss();
            UCSView ucsView = UCSView.findByClass(activity_main.class);
            if (ucsView != null) {
                activity_main = (activity_main) ucsView;
                activity_main.onMessage(Message2.create(110, null));
            }
        } catch (Exception e) {
        }
    }
}
