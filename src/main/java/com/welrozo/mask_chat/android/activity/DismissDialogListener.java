/*
 * Closes the upload-failure dialog shown by ChatImageSendTask; a click only dismisses the dialog,
 * and the owner task it holds is not used.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final ChatImageSendTask owner;
	
	DismissDialogListener(ChatImageSendTask owner)
	{
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();  
	}
}
