/*
 * Close button of the address-book sync dialog; it only dismisses the dialog.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

final class SyncCancelListener implements DialogInterface.OnClickListener {
    final SyncDialogListener owner;

    SyncCancelListener(SyncDialogListener syncDialogListener) {
        this.owner = syncDialogListener;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
