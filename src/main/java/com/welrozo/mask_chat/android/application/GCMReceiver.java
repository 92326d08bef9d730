package com.welrozo.mask_chat.android.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.utility.NotificationHelper;

/**
 * Receives what the push service hands the app. A registration id is stored as the auth code, and the main
 * screen, which closed to wait for it, opens again. A message is shown as a notification, when message
 * notification is on.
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
		else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())
				&& UCSApplication.getInstance().getSettings().isNotifyMsg())
		{
			// A message came while the app was away. Its key makes the chat open when the message
			// arrives on the socket again; the notification opens the main screen that connects.
			UCSApplication.getInstance().getSettings().setNotifyKey(intent.getStringExtra("key"));
			NotificationHelper.showMessageNotification(intent.getStringExtra("msg"));
		}
	}
}
