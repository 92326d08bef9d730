/*
 * Dialog button handler for the registration activity that only dismisses its dialog. The activity
 * reference is kept but not read.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class RegisterDismissListener implements DialogInterface.OnClickListener {
    final activity_register activity;

    RegisterDismissListener(activity_register registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
    }
}
