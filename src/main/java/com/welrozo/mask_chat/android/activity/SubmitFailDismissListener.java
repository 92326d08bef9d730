package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed, whatever the button index.
 */
final class SubmitFailDismissListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
	final RegisterSubmitListener dialogOwner;
    /**
     * The owner is only stored; onClick never reads it.
     */
    SubmitFailDismissListener(RegisterSubmitListener owner) {
        dialogOwner = owner;
    }
}
