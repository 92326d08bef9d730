/*
 * Dialog button handler that only dismisses its own dialog. The stored profile activity reference
 * is never read in onClick.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class ProfileDismissListener implements DialogInterface.OnClickListener {
    final activity_profile activity;

    ProfileDismissListener(activity_profile profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
    }
}
