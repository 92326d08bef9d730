/*
 * Close button for the profile save failure dialog that ProfileSaveListener shows. Pressing it
 * only dismisses that dialog.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class ProfileSaveFailDismissListener implements DialogInterface.OnClickListener {
    final ProfileSaveListener saveListener;

    ProfileSaveFailDismissListener(ProfileSaveListener listener) {
        saveListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
