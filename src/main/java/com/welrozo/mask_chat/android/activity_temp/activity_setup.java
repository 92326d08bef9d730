package com.welrozo.mask_chat.android.activity_temp;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.application.UCSApplication;

/**
 * Settings screen. Each toggle mirrors one stored setting and writes it back as soon as it
 * changes.
 */
public class activity_setup extends UCSView
{
	public activity_setup()
	{
		toast = null;
	}

	/**
	 * A single Toast is reused. It is cancelled and shown again so that quick messages replace
	 * each other instead of queueing.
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

	private Toast toast;
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_setup);
		UCSApplication ucsApplication = UCSApplication.getInstance();
		((TextView)findViewById(R.id.TextViewVersion)).setText("1.0.7");
		ToggleButton toggleButton = (ToggleButton)findViewById(R.id.toggleButtonNotify);
		// Each toggle's state is set before its listener is attached, so this initial state never
		// fires a write back to the settings.
		toggleButton.setChecked(ucsApplication.getSettings().isNotifyMsg());
		toggleButton.setOnCheckedChangeListener(new NotifyCheckListener(this));
		ToggleButton toggleButton1 = (ToggleButton)findViewById(R.id.toggleButtonSoundPlay);
		toggleButton1.setChecked(ucsApplication.getSettings().isSoundPlay());
		toggleButton1.setOnCheckedChangeListener(new SoundPlayCheckListener(this));
		ToggleButton toggleButton2 = (ToggleButton)findViewById(R.id.ToggleButtonSoundEffect);
		toggleButton2.setChecked(ucsApplication.getSettings().isSoundEffectPlay());
		toggleButton2.setOnCheckedChangeListener(new SoundEffectCheckListener(this));
		ToggleButton toggleButton3 = (ToggleButton)findViewById(R.id.toggleButtonVibrate);
		toggleButton3.setChecked(ucsApplication.getSettings().isVibrate());
		toggleButton3.setOnCheckedChangeListener(new VibrateCheckListener(this));
		ToggleButton toggleButton4 = (ToggleButton)findViewById(R.id.toggleButtonStopService);
		// The stored flag is inverted for display. If the flag is unset it reads false, so the
		// toggle starts checked.
		toggleButton4.setChecked(!UCSApplication.getInstance().getSharedPreferences("mask_chat", MODE_PRIVATE).getBoolean("StopServiceOnClose", false));
		toggleButton4.setOnCheckedChangeListener(new StopServiceCheckListener(this));
		ToggleButton toggleButton5 = (ToggleButton)findViewById(R.id.toggleButtonMsgNotify);
		toggleButton5.setChecked(ucsApplication.getSettings().isWakeupNotify());
		toggleButton5.setOnCheckedChangeListener(new MsgNotifyCheckListener(this));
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
