/*
 * Starts activity_chat for a target. If UCSView.findByClass finds one, finishAllOf is called on
 * its class. The target id, name, message type and option are then set through static setters
 * before the intent is sent, and any exception is ignored.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Context;
import android.content.Intent;

public final class ChatLauncher {
	public static void startChat(Context context, String targetId, String targetName, int messageType, String option1) {
		try {
			UCSView activity = UCSView.findByClass(activity_chat.class);
			if (activity != null) {
				UCSView.finishAllOf(activity.getClass());
			}
			
			activity_chat.setTargetId(targetId);
			activity_chat.setTargetName(targetName);
			activity_chat.setMessageType(messageType);
			activity_chat.setOption1(option1);
			
			Intent chatActivity = new Intent(context, activity_chat.class);
			context.startActivity(chatActivity);
		} catch (Exception ignored) {
		}
	}
}
