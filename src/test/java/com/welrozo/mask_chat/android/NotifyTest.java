package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.ListView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity_temp.activity_msg_notify;
import com.welrozo.mask_chat.android.application.UCSApplication;

import org.junit.Test;
import org.robolectric.Shadows;

import standin.AppHost;
import standin.Store;

/** A message for a chat that is not open: the popup, its sound and vibration; the push notification while away. */
public class NotifyTest extends AppTest {
	@Test
	public void aMessageForAChatNotOpenPopsUpWithShowAndClose() throws Exception {
		meAndKim();
		Store.User lee = newUser("이영희");
		contact("이영희", lee.phone);
		main = loginAs(me);
		waitFor(() -> main.buddyList.size() == 2);	// the popup names a sender the contact sync found
		p = peer(kim);
		Peer q = peer(lee);
		p.sendText(me.phone, "안녕");
		waitFor(() -> top() instanceof activity_msg_notify);
		assertEquals("메시지 수신 : 김철수", text(top(), R.id.textViewMsg));
		assertEquals(300, vibrated());
		// Show opens the sender's chat
		top().findViewById(R.id.buttonShow).performClick();
		waitFor(() -> top() instanceof activity_chat);
		assertEquals(kim.phone, activity_chat.getTargetId());
		// a message for the open chat pops nothing; another's does, and Close leaves the chat in front
		p.sendText(me.phone, "또");
		waitFor(() -> ((ListView) top().findViewById(R.id.listViewCounselDialog)).getCount() == 2);
		assertTrue(top() instanceof activity_chat);
		q.sendText(me.phone, "여보세요");
		waitFor(() -> top() instanceof activity_msg_notify);
		assertEquals("메시지 수신 : 이영희", text(top(), R.id.textViewMsg));
		top().findViewById(R.id.buttonClose).performClick();
		waitFor(() -> top() instanceof activity_chat);
	}

	@Test
	public void aPushMessageWhileAwayNotifiesAndOpensItsChat() throws Exception {
		meAndKim();
		p = peer(kim);
		leave(loginAs(me));
		// the push message shows the notification and the popup; Show starts the main screen, which opens the chat
		String key = p.sendText(me.phone, "하나");
		waitFor(() -> top() instanceof activity_msg_notify);
		assertEquals("메시지 수신 : 하나", notification());
		assertEquals("메시지 수신 : 하나", text(top(), R.id.textViewMsg));
		assertEquals(key, UCSApplication.getInstance().getSettings().getNotifyKey());
		top().findViewById(R.id.buttonShow).performClick();
		waitFor(() -> top() instanceof activity_chat && activity_chat.getTargetId().equals(kim.phone));
		assertEquals("", UCSApplication.getInstance().getSettings().getNotifyKey());
		top().findViewById(R.id.buttonGoHome).performClick();
		leave((activity_main) top());
		// Close forgets the message's key, so it comes back silently
		p.sendText(me.phone, "둘");
		waitFor(() -> top() instanceof activity_msg_notify);
		top().findViewById(R.id.buttonClose).performClick();
		assertEquals("", UCSApplication.getInstance().getSettings().getNotifyKey());
		waitFor(() -> top() == null);
		// opening the notification opens the chat of its message
		p.sendText(me.phone, "셋");
		waitFor(() -> "메시지 수신 : 셋".equals(notification()));
		notificationManager().getNotification(1234).contentIntent.send();
		waitFor(() -> top() instanceof activity_chat && ((ListView) top().findViewById(R.id.listViewCounselDialog)).getCount() == 3);
		assertEquals(kim.phone, activity_chat.getTargetId());
		assertEquals(0, vibrated());
	}

	/** Leaves the app as the user does: back twice on the main screen; the chat server then sees the user away. */
	static void leave(activity_main main) throws Exception {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		String me = UCSApplication.getInstance().getUserInfo().userId;
		waitFor(() -> !servers().chat.isOnline(me) && UCSView.findByClass(activity_main.class) == null);
	}

	static org.robolectric.shadows.ShadowNotificationManager notificationManager() {
		return Shadows.shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The text of the app's message notification, or null. */
	static String notification() {
		android.app.Notification n = notificationManager().getNotification(1234);
		return n == null ? null : n.extras.getString(android.app.Notification.EXTRA_TEXT);
	}

	static long vibrated() {
		return Shadows.shadowOf((Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}
}
