/*
 * Close button for the status message length dialog that ProfileSaveListener shows. Pressing it
 * only dismisses that dialog.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class StatusLengthDismissListener implements DialogInterface.OnClickListener {
    final ProfileSaveListener saveListener;

    StatusLengthDismissListener(ProfileSaveListener listener) {
        saveListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
