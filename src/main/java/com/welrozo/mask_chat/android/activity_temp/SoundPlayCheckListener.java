/*
 * Writes the settings screen's sound play toggle straight into the app settings on each change, so
 * no separate save step is needed.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.widget.CompoundButton;

import com.welrozo.mask_chat.android.application.UCSApplication;

final class SoundPlayCheckListener
		implements
			android.widget.CompoundButton.OnCheckedChangeListener
{

	SoundPlayCheckListener(activity_setup activity1)
	{
		owner = activity1;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
        UCSApplication.getInstance().getSettings().setSoundPlay(flag);
	}

	final activity_setup owner;
}
