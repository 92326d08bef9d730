/*
 * Positive-button handler of the account deletion dialog. It starts DeleteAccountTask, which later
 * reads this listener's dialog field to dismiss the dialog.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAccountListener owner;
    DialogInterface dialog;

    DeleteAccountConfirmListener(DeleteAccountListener deleteAccountListener) {
        this.owner = deleteAccountListener;
        this.dialog = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stored before the task starts, because the task's onPostExecute reads it.
        this.dialog = dialog;
        new DeleteAccountTask(this).execute(new Void[0]);
    }
}
