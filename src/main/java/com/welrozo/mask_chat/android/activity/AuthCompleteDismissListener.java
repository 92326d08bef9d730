/*
 * Closes the success dialog that RequestAuthCodeTask shows when its auth code request succeeds,
 * keeping a reference to that task.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class AuthCompleteDismissListener implements DialogInterface.OnClickListener {
	final RequestAuthCodeTask task;

    AuthCompleteDismissListener(RequestAuthCodeTask owner) {
        task = owner;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
