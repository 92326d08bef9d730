/*
 * Drives the chat screen under Robolectric against ChatServer. It sends and receives texts, then
 * waits for the delivery state stored in T_TRAN (formatted "STATUS1/STATUS2") and for the row
 * views to change. It also pages older messages in by pulling the list to the top, and resends,
 * copies and deletes texts. The static helpers row, shows and stored are reused by ConnectionTest.
 */
package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChatServer;
import standin.ChatServer.Packet;

public class ChatTest extends AppTest {
	/** The shown row of the message with this text, or null. */
	static View row(activity_chat chat, String text) {
		// Idling first applies queued adapter updates. Only the children currently laid out are
		// searched, so a message scrolled out of view also yields null.
		AppHost.idle();
		ListView list = (ListView) chat.findViewById(R.id.listViewCounselDialog);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows without a textViewContents view (t is null) are skipped rather than failing the
			// cast.
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.textViewContents);
			if (t != null && t.getText().toString().equals(text))
				return list.getChildAt(i);
		}
		return null;
	}

	/** Presses the row of the message with this text long, and returns the menu that opens. */
	static ShadowAlertDialog longPress(activity_chat chat, String text) {
		// Throws NullPointerException when no shown row has this text, so callers must first make
		// sure the row is on screen.
		row(chat, text).showContextMenu();
		return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Only VISIBLE counts, so INVISIBLE and GONE both give false; an id missing from the row
	 * throws.
	 */
	static boolean shows(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** STATUS1 and STATUS2 of the stored message with this text ("" when there is none). */
	static String stored(String text) {
		// Try-with-resources closes the cursor even when the read throws.
		try (Cursor c = UCSApplication.getInstance().getLocalStore().database
				.rawQuery("select STATUS1, STATUS2 from T_TRAN where CONTENTS=?", new String[] { text })) {
			// Only the first row the query yields is read, so two messages with the same text
			// would hide the second; for example it returns "1/3" after a read.
			return c.moveToFirst() ? c.getInt(0) + "/" + c.getInt(1) : "";
		}
	}

	/**
	 * True when any logged packet matches type, sub-type and first field, for example
	 * serverGot(53, 6, key) once the read is reported.
	 */
	static boolean serverGot(int type, int sub, String field0) throws Exception {
		return !serverLog(p -> p.type == type && p.sub == sub && p.field(0).equals(field0)).isEmpty();
	}

	@Test
	public void aTextIsAcceptedDeliveredAndReadAndAnAnswerIsReadBack() throws Exception {
		activity_chat chat = chatWithKim();
		assertEquals("김철수", text(chat, R.id.textViewCaption));

		send(chat, "안녕");
		Packet m = p.expect(53, 1);
		assertEquals(List.of("0", "0", kim.phone, me.phone, "안녕"), List.of(m.field(2), m.field(3), m.field(4), m.field(5),
				ChatServer.decodeText(m.field(6))));
		// The store changes on a background reply, so each state is polled with waitFor instead of
		// asserted at once.
		waitFor(() -> stored("안녕").equals("1/0"));					// accepted (53/2)
		assertTrue(shows(row(chat, "안녕"), R.id.textViewSCnt));		// "1": not read yet
		p.send(53, 3, m.field(0), "0", kim.phone, me.phone, "");
		waitFor(() -> stored("안녕").equals("1/1"));					// delivered (53/30)
		assertTrue(shows(row(chat, "안녕"), R.id.textViewSCnt));
		p.send(53, 7, m.field(0), "0", kim.phone, me.phone, "");
		// Store and view are checked together because the count view hides only after the read is
		// stored.
		waitFor(() -> stored("안녕").equals("1/3") && !shows(row(chat, "안녕"), R.id.textViewSCnt));	// read (53/5)
		waitFor(() -> serverGot(53, 6, m.field(0)));
		assertTrue(!shows(row(chat, "안녕"), R.id.imageViewStatus));	// never failed

		// an answer in the open chat is shown and read at once
		String key = p.sendText(me.phone, "반가워");
		waitFor(() -> row(chat, "반가워") != null);
		// The key returned for the answer must come back as field 0 of the 53/5 packet, which ties
		// the read report to that answer.
		assertEquals(key, p.expect(53, 5).field(0));
		waitFor(() -> stored("반가워").equals("1/3"));

		// an answer while the chat is closed counts as unread until the chat is opened
		chat.findViewById(R.id.buttonGoHome).performClick();
		assertEquals(main, top());
		key = p.sendText(me.phone, "어디야");
		TextView badge = (TextView) main.findViewById(R.id.textViewMsgCnt);
		// The main screen's badge must show exactly "1" for the single unread answer.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
		waitFor(() -> stored("어디야").equals("1/1"));					// its arrival confirmed (53/4)
		// The arrival popup covers main and is closed before the chat can be opened from the list.
		top().findViewById(R.id.buttonClose).performClick();			// the arrival popup
		assertTrue(row(openChat(main, "김철수"), "어디야") != null);
		assertEquals(key, p.expect(53, 5).field(0));
		waitFor(() -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void olderMessagesLoadWhenTheListIsPulledToTheTop() throws Exception {
		meAndKimOnline();
		// Fifty-five messages are one page of 50 plus five, so exactly m0 to m4 stay unloaded at
		// first.
		for (int i = 0; i < 55; i++) {
			p.sendText(me.phone, "m" + i);
			p.expect(53, 2);
			Thread.sleep(2);	// each its own server time
		}
		waitFor(() -> stored("m54").equals("1/1"));
		top().findViewById(R.id.buttonClose).performClick();
		activity_chat chat = openChat(main, "김철수");
		ListView list = (ListView) chat.findViewById(R.id.listViewCounselDialog);
		// The newest page is m5 to m54 (55 - 50 = 5), with the view scrolled to position 49.
		waitFor(() -> list.getCount() == 50 && list.getLastVisiblePosition() == 49);	// the newest page, at its end
		assertEquals("m5", ((ChatPacket) list.getItemAtPosition(0)).body);
		long t = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2;
		// Down at y 10, then at most 49 moves 200 px apart, stopping once the first row is
		// visible, and an up at 10000 form the pull gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i < 50 && list.getFirstVisiblePosition() > 0; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 200, 0));
			AppHost.idle();
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 10000, 0));
		// After the pull the five older messages are prepended, giving m0 to m54 in order.
		waitFor(() -> list.getCount() == 55);
		for (int i = 0; i < 55; i++)
			assertEquals("m" + i, ((ChatPacket) list.getItemAtPosition(i)).body);
	}

	@Test
	public void aFailedTextIsResentAndTextsAreCopiedAndDeleted() throws Exception {
		activity_chat chat = chatWithKim();
		send(chat, "하나");
		p.expect(53, 1);
		waitFor(() -> stored("하나").equals("1/0"));
		longPress(chat, "하나").clickOnItem(0);		// 복사하기
		assertEquals("하나", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		servers().chat.reachable(false);				// the server cannot be reached
		servers().chat.drop(me.phone);
		// Sending must wait until the link is really down, or the texts would still go out.
		waitFor(() -> !UCSApplication.getInstance().getConnection(false).isConnected());
		long failed = System.currentTimeMillis();
		send(chat, "둘");
		send(chat, "셋");
		assertEquals("서비스 연결 상태가 좋지 않습니다. 다시 전송 하여 주십시오", ShadowToast.getTextOfLatestToast());
		assertTrue(shows(row(chat, "둘"), R.id.imageViewStatus) && shows(row(chat, "셋"), R.id.imageViewStatus));
		// "0/0" means stored but never accepted.
		assertEquals("0/0", stored("둘"));
		servers().chat.reachable(true);
		waitFor(() -> servers().chat.isOnline(me.phone));

		// resent from the failed mark's menu (the automatic retry waits 10 s)
		row(chat, "둘").findViewById(R.id.imageViewStatus).performClick();
		chooseItem(0);	// 다시전송
		Packet m = p.expect(53, 1);
		assertEquals("둘", ChatServer.decodeText(m.field(6)));
		// Under 10 s since the failure shows that the menu resent the text, not the automatic
		// retry.
		assertTrue(System.currentTimeMillis() - failed < 10000);
		p.send(53, 3, m.field(0), "0", kim.phone, me.phone, "");
		waitFor(() -> stored("둘").equals("1/1") && !shows(row(chat, "둘"), R.id.imageViewStatus));

		// the other failed one is deleted from its menu, a sent one by a long press
		row(chat, "셋").findViewById(R.id.imageViewStatus).performClick();
		chooseItem(1);	// 삭제
		confirm("선택한 메시지를 삭제 하시겠습니까?");
		longPress(chat, "하나").clickOnItem(1);		// 삭제하기
		confirm("선택한 메시지를 삭제 하시겠습니까?");
		assertTrue(row(chat, "셋") == null && row(chat, "하나") == null && row(chat, "둘") != null);
		// Both empty means both texts were removed from T_TRAN, not only from the list.
		assertEquals("", stored("셋") + stored("하나"));
	}
}
