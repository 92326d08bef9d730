/*
 * Handles the close button on the message notice by clearing the stored notify key and re-enabling
 * the keyguard.
 */
package com.welrozo.mask_chat.android.activity_temp;

import android.util.Log;
import android.view.View;

import com.welrozo.mask_chat.android.application.UCSApplication;

final class CloseClickListener
		implements
			android.view.View.OnClickListener
{

	CloseClickListener(activity_msg_notify msgnotify)
	{
		owner = msgnotify;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			UCSApplication.getInstance().getSettings().setNotifyKey("");
			activity_msg_notify.restoreKeyguard();
		}
		catch (Exception exception)
		{
			Log.e("www", exception.toString());
		}
		finally
		{
			// This is in finally so the notice still closes when the settings or keyguard calls
			// throw.
			owner.finish();
		}
		return;
	}

	final activity_msg_notify owner;
}
