package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

/**
 * Click handler for a dialog raised from ProfileBlockClickListener. It ignores the dialog and
 * which button was pressed.
 */
final class BlockCancelListener implements DialogInterface.OnClickListener {

	BlockCancelListener(ProfileBlockClickListener profileblockclicklistener)
	{
		super();
		owner = profileblockclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Its only effect is this call on the owner's popup.
		owner.popup.blockCancelled();
	}

	final ProfileBlockClickListener owner;
}
