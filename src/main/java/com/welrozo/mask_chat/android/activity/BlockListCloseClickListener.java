package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class BlockListCloseClickListener implements View.OnClickListener {
	
	BlockListCloseClickListener(activity_block_userlist blockList)
	{
		super();
		activity = blockList;
	}

	/**
	 * Plays the click sound before closing the block-list screen, so the sound starts while the
	 * screen is still shown.
	 */
	public final void onClick(View view)
	{
		SoundPlayer.playButtonClick();
		activity.finish();
	}

	final activity_block_userlist activity;
}
