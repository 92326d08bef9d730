/*
 * Saves the settings screen's stop-service toggle into the mask_chat shared preferences, which
 * activity_setup reads back when it builds the screen.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.welrozo.mask_chat.android.application.UCSApplication;

final class StopServiceCheckListener
		implements
			android.widget.CompoundButton.OnCheckedChangeListener
{

	StopServiceCheckListener(activity_setup activity1)
	{
		owner = activity1;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
		// The value is stored inverted: a checked toggle writes StopServiceOnClose as false,
		// matching the negation activity_setup applies when restoring the toggle.
		editor.putBoolean("StopServiceOnClose", !flag);
		editor.commit();
	}

	final activity_setup owner;
}
