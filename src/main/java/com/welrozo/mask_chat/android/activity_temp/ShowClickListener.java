/*
 * Handles the show button on the message notice and then finishes the notice. It picks one of
 * three actions from whether the main screen is open and whether a message is pending.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welrozo.mask_chat.android.activity.ChatLauncher;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.MessageSender;

final class ShowClickListener
		implements
			android.view.View.OnClickListener
{

	ShowClickListener(activity_msg_notify msgnotify)
	{
		owner = msgnotify;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			UCSView activity = UCSView.findByClass(activity_main.class);
			// With no main screen open there is no activity to pass to startChat, so the main
			// screen is started instead.
			if (activity == null)
			{
				Intent intent = new Intent(owner, activity_main.class);
				owner.startActivity(intent);
			} else
			if (activity_msg_notify.pendingMessage == null)
			{
				// Passing true makes getConnection replace a terminated thread and start a host
				// fetch when the link is down. The fixed command with an empty payload is then
				// sent without waiting for that fetch.
				com.welrozo.mask_chat.android.connection.ConnectionThread connectionthread = UCSApplication.getInstance().getConnection(true);
				MessageSender.send(connectionthread, (byte)53, (byte)70, "");
			} else
			{
				ChatLauncher.startChat(activity, activity_msg_notify.pendingMessage.sendId, activity_msg_notify.pendingText, activity_msg_notify.pendingMessage.messageType, activity_msg_notify.pendingMessage.fileName);
			}
			// An exception above skips this finish, so the notice stays open.
			owner.finish();
		}
		catch (Exception exception)
		{
			Log.e("www", exception.toString());
		}
	}

	final activity_msg_notify owner;
}
