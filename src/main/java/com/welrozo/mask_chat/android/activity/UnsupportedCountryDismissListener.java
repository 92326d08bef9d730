/*
 * Closes the alert that RegisterVerifyClickListener shows when the country code is empty at step
 * 0, keeping a reference to that listener.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class UnsupportedCountryDismissListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
	}
	final RegisterVerifyClickListener clickOwner;
    UnsupportedCountryDismissListener(RegisterVerifyClickListener owner) {
        clickOwner = owner;
    }
}
