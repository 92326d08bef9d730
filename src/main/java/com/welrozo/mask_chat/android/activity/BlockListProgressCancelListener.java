package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class BlockListProgressCancelListener implements DialogInterface.OnClickListener {

	BlockListProgressCancelListener(activity_block_userlist blockList)
	{
		super();
		activity = blockList;
	}

	/**
	 * Dismisses the block-list progress dialog if one is showing.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// The null check makes a second click, or a dialog already closed, do nothing.
		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	final activity_block_userlist activity;
}
