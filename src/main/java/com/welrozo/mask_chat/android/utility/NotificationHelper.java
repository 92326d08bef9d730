/*
 * Announces an incoming chat message with a status-bar notification and a toast, and can start
 * activity_msg_notify first when the wake-up setting is on. State lives in static fields: a
 * running unread count used as the notification number, which resetUnreadCount clears, and the
 * last message text. Any failure inside showMessageNotification is caught and ignored, so callers
 * never see an exception.
 */
package com.welrozo.mask_chat.android.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity_temp.activity_msg_notify;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

//========================================================================================
public final class NotificationHelper {
	//------------------------------------------------------------------------------------
	public static final void resetUnreadCount() {
		unreadCount = 0;
	}
	
	//------------------------------------------------------------------------------------
	public static final void showMessageNotification(String message) {
		try {
			final NotificationManager notificationManager = (NotificationManager)UCSApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			final String notifyText = "메시지 수신 : " + message;
			// Tapping the notification brings back activity_main; SINGLE_TOP reuses an instance
			// already on top, and FLAG_CANCEL_CURRENT replaces any earlier pending intent with
			// this one.
			final PendingIntent pendingIntent = PendingIntent.getActivity(UCSApplication.getInstance(), 0, new Intent(UCSApplication.getInstance(), activity_main.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			
			try{
				// The SDK string is parsed inside this inner block, so a parse failure is caught
				// here and the notification is still posted.
				if (UCSApplication.getInstance().getSettings().isWakeupNotify() && Integer.parseInt(Build.VERSION.SDK) > 6) {
					activity_msg_notify.notifyCount = 0;
					activity_msg_notify.pendingInfo = "";
					activity_msg_notify.pendingMessage = null;
					activity_msg_notify.pendingText = message;
						
					Intent intent = new Intent(UCSApplication.getInstance(), activity_msg_notify.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// NEW_TASK is needed because the activity is started from the application
					// context rather than from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UCSApplication.getInstance().startActivity(intent);
						
				}
			} catch(Exception e) {
				
			}
			final Notification notification = new Notification.Builder(UCSApplication.getInstance()).setSmallIcon(R.drawable.icon).setTicker("MASKCHAT 메시지 수신").setWhen(System.currentTimeMillis())
				.setContentTitle("MASKCHAT").setContentText(notifyText).setContentIntent(pendingIntent).build();
			// The number shown is the count before this message: the first notification after a
			// reset shows 0, and the second shows 1.
			notification.number = unreadCount;
			++ unreadCount;

			pendingChatInfo = null;
			lastMessage = message;
			
			notification.icon = R.drawable.icon;
			notification.when = System.currentTimeMillis();
			notification.defaults = Notification.DEFAULT_SOUND;
			// The fixed id 1234 makes each new notification replace the previous one instead of
			// stacking.
			notificationManager.notify(1234, notification);
			
		    Toast.makeText(UCSApplication.getInstance(), "MASKCHAT 메시지 수신 : " + message, Toast.LENGTH_SHORT).show();
		    } catch(Exception e) {
		}
	}
	
	//------------------------------------------------------------------------------------
	private static int unreadCount = 0;
	private static String lastMessage = "";
	private static ChatPacket pendingChatInfo = null;
}
//========================================================================================
