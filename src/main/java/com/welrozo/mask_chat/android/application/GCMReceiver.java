package com.welrozo.mask_chat.android.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mask_chat.android.activity.activity_main;

/**
 * Receives what the push service hands the app. A registration id is stored as the auth code, and the main
 * screen, which closed to wait for it, opens again.
 */
public final class GCMReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction()))
		{
			String id = intent.getStringExtra("registration_id");
			if (id == null || id.equals(""))
				return;
			UCSApplication.getInstance().getSettings().setAuthCode(id);
			Intent main = new Intent(context, activity_main.class);
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(main);
		}
	}
}
