/*
 * Plays the button click sound, then finishes the settings screen, when its home button is tapped.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class GoHomeClickListener
		implements
			android.view.View.OnClickListener
{

	GoHomeClickListener(activity_setup activity1)
	{
		owner = activity1;
	}

	@Override
	public final void onClick(View view)
	{
		SoundPlayer.playButtonClick();
		owner.finish();
	}

	final activity_setup owner;
}
