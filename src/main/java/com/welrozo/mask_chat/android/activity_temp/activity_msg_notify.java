/*
 * Shows an incoming-message notice over the lock screen, filled from static fields that other code
 * sets before starting it. The pending packet and text stay static so ShowClickListener can read
 * them after the tap. A static list lets each new notice finish the earlier ones. Dismissing by
 * back or close clears the notify key in settings, and restoreKeyguard re-enables a keyguard lock
 * held in a static field.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

import java.util.ArrayList;

public class activity_msg_notify extends Activity
{
	public static int notifyCount = 0;
	public static String pendingInfo = "";
	public static ChatPacket pendingMessage = null;
	public static String pendingText = "";
	/**
	 * These are the open notices; after each onCreate only the newest notice remains listed.
	 */
	protected static ArrayList activities = new ArrayList();
	static KeyguardManager.KeyguardLock keyguardLock = null;
	static KeyguardManager keyguardManager = null;
    static activity_msg_notify current = null;
    static boolean notifyFlag = false;
    	TextView userNameView = null;
    	TextView msgView = null;
	    Button showButton = null;
	    Button closeButton = null;
    
	/**
	 * Does nothing when no keyguard lock was stored, and ignores any failure while re-enabling it.
	 */
	public static void restoreKeyguard()
	{
		try
		{
			if (keyguardLock != null)
			keyguardLock.reenableKeyguard();
		}
		catch (Exception exception) { }
	}

	public activity_msg_notify()
	{
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The notice appears and wakes the screen while the device is locked.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_msg_notify);
		userNameView = (TextView)findViewById(R.id.textViewUserName);
		msgView = (TextView)findViewById(R.id.textViewMsg);
		showButton = (Button)findViewById(R.id.buttonShow);
		closeButton = (Button)findViewById(R.id.buttonClose);
		try
		{
			// Walking backwards means remove(i) never shifts entries that are not yet visited.
			for (int i = activities.size() - 1; i >= 0; i--)
			{
				Activity activity = (Activity)activities.remove(i);
				activity.finish();
			}

		}
		catch (Exception exception) { }
		current = this;
		activities.add(this);
		showButton.setOnClickListener(new ShowClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		msgView.setText((new StringBuilder("메시지 수신 : ")).append(pendingText).toString());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		current = null;
	}
	
	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		// Back clears the notify key like the close button, but it does not re-enable the
		// keyguard. Other keys return false.
		switch (i)
		{
		default:
			return false;

		case KeyEvent.KEYCODE_BACK:
			UCSApplication.getInstance().getSettings().setNotifyKey("");
			finish();
			return true;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}
