/*
 * Negative-button handler of the account deletion dialog. It does nothing itself; the button press
 * only dismisses the dialog.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

final class DeleteAccountCancelListener implements DialogInterface.OnClickListener {
    final DeleteAccountListener owner;

    DeleteAccountCancelListener(DeleteAccountListener deleteAccountListener) {
        this.owner = deleteAccountListener;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
    }
}
