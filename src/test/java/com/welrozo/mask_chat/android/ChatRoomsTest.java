package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.application.UCSApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.ChatServer;
import standin.Store;

/** The chat-rooms tab: rooms with their last message and unread count, open, lock, leave, delete on both sides. */
public class ChatRoomsTest extends AppTest {
	ListView list;

	static String text(View row, int id) {
		TextView t = (TextView) row.findViewById(id);
		return t.getVisibility() == View.VISIBLE ? text(t) : "";
	}

	View row() {
		return list.getChildAt(0);
	}

	/** Opens the chat-rooms tab of the main screen. */
	void openRooms() {
		main.findViewById(R.id.ImageButtonTab2).performClick();
		top();
		list = (ListView) ((ViewFlipper) main.findViewById(R.id.viewFlipper1)).getCurrentView().findViewById(R.id.listViewCounselDialog);
	}

	/** The room menu a long press on the first room opens (not the notice that may show after login). */
	AlertDialog menu() {
		list.getOnItemLongClickListener().onItemLongClick(list, row(), 0, 0);
		return shownAlert(d -> d.getListView() != null);
	}

	/** Picks a menu entry and confirms it; the room leaves the list. */
	void confirmMenu(int entry) throws Exception {
		waitFor(() -> UCSApplication.getInstance().getConnection(false).isConnected() && servers().chat.isOnline(me.phone));
		chooseItem(menu(), entry);
		shownAlert(d -> "아니요".contentEquals(d.getButton(AlertDialog.BUTTON_NEGATIVE).getText())).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getChildCount() == 0);
	}

	/** The messages the app keeps for a room. */
	static long stored(Store.User peer) {
		return DatabaseUtils.queryNumEntries(UCSApplication.getInstance().getLocalStore().database, "T_TRAN", "MEMBER_ID=?", new String[] { peer.phone });
	}

	/** The 53/83 packets the app has sent so far for the peer's room. */
	static List<ChatServer.Packet> answers(Store.User peer) throws Exception {
		return serverLog(k -> k.type == 53 && k.sub == 83 && k.field(1).equals(peer.phone));
	}

	@Test
	public void roomsListOpenLockLeaveAndDeleteOnBothSides() throws Exception {
		Store.User friend = meAnd("친구");
		main = loginAs(me);
		p = peer(friend);
		TextView unread = (TextView) main.findViewById(R.id.textViewMsgCnt);
		p.sendText(me.phone, "one");
		waitFor(() -> unread.getText().toString().equals("1"));
		p.sendText(me.phone, "two");
		waitFor(() -> unread.getText().toString().equals("2"));
		// both arrivals confirmed (53/4), as they are long before anyone opens the room
		waitFor(() -> DatabaseUtils.queryNumEntries(UCSApplication.getInstance().getLocalStore().database, "T_TRAN",
				"MEMBER_ID=? and STATUS2=1", new String[] { friend.phone }) == 2);

		// the tab loads the rooms from the database: one room, its last message and two unread
		openRooms();
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("친구", text(row(), R.id.textViewUserName));
		assertEquals("two", text(row(), R.id.textViewContents));
		assertEquals("2", text(row(), R.id.textViewMsgCnt));

		// opening the room reads its messages; the count goes once the server confirms the receipts
		list.performItemClick(row(), 0, 0);
		waitFor(() -> top() instanceof activity_chat && activity_chat.getTargetId().equals(friend.phone));
		waitFor(() -> text(row(), R.id.textViewMsgCnt).equals(""));
		top().findViewById(R.id.buttonGoHome).performClick();
		waitFor(() -> !(top() instanceof activity_chat));

		// a locked room keeps its history when the peer deletes the room on both sides; the app answers 53/83
		row().findViewById(R.id.buttonLock).performClick();
		top();
		assertEquals(R.drawable.btn_clloc_off, Shadows.shadowOf(row().findViewById(R.id.buttonLock).getBackground()).getCreatedFromResId());
		p.send(53, 81, "0", me.phone, "");
		waitFor(() -> answers(friend).size() == 1);
		ChatServer.Packet answer = answers(friend).get(0);
		assertArrayEquals(new String[] { "0", friend.phone, "" }, Arrays.copyOf(answer.fields, 3));
		assertTrue(answer.field(3).matches("\\d{17}"));
		top();
		assertEquals(1, list.getChildCount());
		assertEquals(2, stored(friend));

		// unlocked, the same request deletes the history and closes the room's open chat
		row().findViewById(R.id.buttonLock).performClick();
		list.performItemClick(row(), 0, 0);
		waitFor(() -> top() instanceof activity_chat);
		p.send(53, 81, "0", me.phone, "");
		waitFor(() -> list.getChildCount() == 0 && !(top() instanceof activity_chat) && answers(friend).size() == 2);
		assertEquals(0, stored(friend));

		// leave: the room goes here only
		p.sendText(me.phone, "three");
		waitFor(() -> list.getChildCount() == 1 && text(row(), R.id.textViewContents).equals("three"));
		confirmMenu(1);
		assertEquals(0, stored(friend));

		// delete on both sides: the room goes here and the peer is told with 53/82
		p.sendText(me.phone, "four");
		waitFor(() -> list.getChildCount() == 1);
		confirmMenu(2);
		ChatServer.Packet told = p.expect(53, 82);
		assertArrayEquals(new String[] { "0", me.phone, "" }, Arrays.copyOf(told.fields, 3));
		assertTrue(told.field(3).matches("\\d{17}"));
		assertEquals(0, stored(friend));
	}

	@Test
	public void storedRoomsReachTheListOnlyOnTheUiThread() throws Exception {
		Store.User friend = meAnd("친구");
		main = loginAs(me);
		p = peer(friend);
		p.sendText(me.phone, "one");
		waitFor(() -> stored(friend) == 1);
		// the tab's load is held, then its background part runs alone: the list the view shows stays as it was
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		openRooms();
		held.forEach(Runnable::run);
		assertEquals(0, list.getAdapter().getCount());
		top();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void maskAndAmaRoomsShowTheirNamesAndMenus() throws Exception {
		Store.User friend = meAnd("친구");
		main = loginAs(me);
		openRooms();
		p = peer(friend);
		// a mask chat to me (option1 = my id) hides the sender; an AMA chat carries its counsellor's name
		p.send(53, 1, "m" + System.nanoTime(), "", "2", "0", me.phone, friend.phone, ChatServer.encodeText("mask"), "", "", me.phone, "", "");
		waitFor(() -> list.getChildCount() == 1);
		p.send(53, 1, "a" + System.nanoTime(), "", "1", "0", me.phone, friend.phone, ChatServer.encodeText("ama"), "", "", "", ChatServer.encodeText("상담사"), "");
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("상담사", text(row(), R.id.textViewUserName));
		assertEquals(View.VISIBLE, row().findViewById(R.id.imageViewType).getVisibility());
		View mask = list.getChildAt(1);
		assertEquals("익명", text(mask, R.id.textViewUserName));
		assertEquals("mask", text(mask, R.id.textViewContents));
		assertEquals(View.INVISIBLE, mask.findViewById(R.id.imageViewType).getVisibility());

		// an AMA room cannot be deleted on the other side: its menu has two entries
		assertEquals(2, menu().getListView().getAdapter().getCount());

		// the lock of the mask room is kept under its option1, which the peer's request names
		mask.findViewById(R.id.buttonLock).performClick();
		p.send(53, 81, "2", me.phone, me.phone);
		waitFor(() -> answers(friend).size() == 1);
		top();
		assertEquals(2, list.getChildCount());
		assertEquals(2, stored(friend));
	}
}
