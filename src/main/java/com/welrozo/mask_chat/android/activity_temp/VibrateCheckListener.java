/*
 * Writes the settings screen's vibrate toggle straight into the app settings on each change, so no
 * separate save step is needed.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.widget.CompoundButton;

import com.welrozo.mask_chat.android.application.UCSApplication;

final class VibrateCheckListener
		implements
			android.widget.CompoundButton.OnCheckedChangeListener
{

	VibrateCheckListener(activity_setup activity1)
	{
		owner = activity1;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
        UCSApplication.getInstance().getSettings().setVibrate(flag);
	}

	final activity_setup owner;
}
