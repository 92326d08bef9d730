/*
 * Builds the settings screen. Each toggle is set from its saved value and then given a listener
 * that writes changes straight back. The home button finishes the screen. Toasts reuse one
 * instance, so a new message replaces the one shown instead of queueing behind it.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.application.UCSApplication;

public class activity_setup extends UCSView
{
	public activity_setup()
	{
		toast = null;
	}

	/**
	 * The first call creates the toast. Later calls cancel, re-text and reshow the same toast, so
	 * rapid calls show only the latest text.
	 */
	@Override
	public final void showToast(String s)
	{
		if (toast == null)
		{
			toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
			toast.show();
		} else
		{
			toast.cancel();
			toast.setText(s);
			toast.show();
		}
	}

	/**
	 * This stays null until the first call to showToast.
	 */
	private Toast toast;
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_setup);
		UCSApplication ucsApplication = UCSApplication.getInstance();
		((TextView)findViewById(R.id.TextViewVersion)).setText("1.0.7");
		// Each toggle is checked before its listener is attached, so restoring the saved state
		// does not fire a write back to settings.
		ToggleButton notifyToggle = (ToggleButton)findViewById(R.id.toggleButtonNotify);
		notifyToggle.setChecked(ucsApplication.getSettings().isNotifyMsg());
		notifyToggle.setOnCheckedChangeListener(new NotifyCheckListener(this));
		ToggleButton soundPlayToggle = (ToggleButton)findViewById(R.id.toggleButtonSoundPlay);
		soundPlayToggle.setChecked(ucsApplication.getSettings().isSoundPlay());
		soundPlayToggle.setOnCheckedChangeListener(new SoundPlayCheckListener(this));
		ToggleButton soundEffectToggle = (ToggleButton)findViewById(R.id.ToggleButtonSoundEffect);
		soundEffectToggle.setChecked(ucsApplication.getSettings().isSoundEffectPlay());
		soundEffectToggle.setOnCheckedChangeListener(new SoundEffectCheckListener(this));
		ToggleButton vibrateToggle = (ToggleButton)findViewById(R.id.toggleButtonVibrate);
		vibrateToggle.setChecked(ucsApplication.getSettings().isVibrate());
		vibrateToggle.setOnCheckedChangeListener(new VibrateCheckListener(this));
		ToggleButton stopServiceToggle = (ToggleButton)findViewById(R.id.toggleButtonStopService);
		// The toggle shows the inverse of StopServiceOnClose. A key that was never saved reads as
		// false, so the toggle starts checked.
		stopServiceToggle.setChecked(!UCSApplication.getInstance().getSharedPreferences("mask_chat", MODE_PRIVATE).getBoolean("StopServiceOnClose", false));
		stopServiceToggle.setOnCheckedChangeListener(new StopServiceCheckListener(this));
		ToggleButton msgNotifyToggle = (ToggleButton)findViewById(R.id.toggleButtonMsgNotify);
		msgNotifyToggle.setChecked(ucsApplication.getSettings().isWakeupNotify());
		msgNotifyToggle.setOnCheckedChangeListener(new MsgNotifyCheckListener(this));
		((Button)findViewById(R.id.buttonGoHome)).setOnClickListener(new GoHomeClickListener(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
}
