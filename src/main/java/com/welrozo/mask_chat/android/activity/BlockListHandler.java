/*
 * A Handler bound to the block list activity; handleMessage ignores every message it receives.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.Handler;
import android.os.Message;

final class BlockListHandler extends Handler {

	BlockListHandler(activity_block_userlist blockList)
	{
		super();
		activity = blockList;
	}

	public final void handleMessage(Message message)
	{
	}

	final activity_block_userlist activity;
}
