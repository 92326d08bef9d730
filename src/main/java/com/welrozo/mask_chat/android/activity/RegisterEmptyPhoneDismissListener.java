/*
 * Closes the alert that RegisterVerifyClickListener shows when the phone number field is empty,
 * keeping a reference to that listener.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class RegisterEmptyPhoneDismissListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
	final RegisterVerifyClickListener clickOwner;
    RegisterEmptyPhoneDismissListener(RegisterVerifyClickListener owner) {
        clickOwner = owner;
    }
}
