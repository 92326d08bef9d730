/*
 * Closes the dialog that RequestAuthCodeTask shows when the request gets a negative reply or no
 * reply, keeping a reference to that task.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class AuthFailDismissListener implements DialogInterface.OnClickListener {
	final RequestAuthCodeTask task;
    AuthFailDismissListener(RequestAuthCodeTask owner) {
        task = owner;
    }
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
