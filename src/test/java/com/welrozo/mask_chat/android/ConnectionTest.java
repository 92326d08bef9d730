package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.ConnectionThread;
import com.welrozo.mask_chat.android.connection.MessageSender;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.AppHost;
import standin.ChatServer;
import standin.ChatServer.Packet;

public class ConnectionTest extends AppTest {
	/** True when a chat message (53/1) from the socket waits on the main thread, not yet handled. */
	static boolean chatMessageWaiting() {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		synchronized (queue) {
			for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
				if (m.obj instanceof MessageSender && m.what == 53 && ((MessageSender) m.obj).getCommand() == 1)
					return true;
		}
		return false;
	}

	@Test
	public void aDroppedLinkIsReopenedKeptAliveAndWhatWasNotAcknowledgedGoesAgain() throws Exception {
		activity_chat chat = chatWithKim();
		ConnectionThread link = UCSApplication.getInstance().getConnection(false);

		// a message comes in, and the link drops before the app can acknowledge it (53/3); the server cannot be
		// reached for a while
		p.sendText(me.phone, "늦은 확인");
		for (long end = System.currentTimeMillis() + 10000; !chatMessageWaiting() && System.currentTimeMillis() < end; )
			Thread.sleep(10);
		assertTrue(chatMessageWaiting());
		servers().chat.reachable(false);
		servers().chat.drop(me.phone);
		for (long end = System.currentTimeMillis() + 10000; link.isConnected() && System.currentTimeMillis() < end; )
			Thread.sleep(10);
		assertFalse(link.isConnected());
		assertTrue(ChatTest.row(chat, "늦은 확인") != null);	// handled now: stored and shown, its 53/3 lost
		send(chat, "보류");			// fails: not accepted, shown failed
		assertTrue(ChatTest.shows(ChatTest.row(chat, "보류"), R.id.imageViewStatus));
		String kept = p.sendText(me.phone, "기다림");	// kept by the server while the app is away
		int from = servers().chat.log.size();
		servers().chat.reachable(true);

		// the app connects again by itself, logs in and gets what was kept (53/70)
		waitFor(() -> servers().chat.isOnline(me.phone) && ChatTest.row(chat, "기다림") != null);
		assertEquals(kept, p.expect(53, 30).field(0));
		// 10 s on, what was not acknowledged goes again by itself: the acknowledgement 53/3 (confirmed: 1/1) and
		// the message (accepted: 1/x)
		assertTrue(AppHost.idleUntil(() -> ChatTest.stored("보류").startsWith("1/") && ChatTest.stored("늦은 확인").equals("1/1"), 20000));
		Packet m = p.expect(53, 1);
		assertEquals("보류", ChatServer.decodeText(m.field(6)));
		p.send(53, 3, m.field(0), "0", kim.phone, me.phone, "");
		waitFor(() -> !ChatTest.shows(ChatTest.row(chat, "보류"), R.id.imageViewStatus));
		// the idle link is pinged (33/34) and the server's answer (33/35) clears the wait for it
		waitFor(() -> LoginTest.received(from).contains("33/34") && link.lastPingTime == 0L && link.isConnected());
		assertEquals(link, UCSApplication.getInstance().getConnection(false));
	}
}
