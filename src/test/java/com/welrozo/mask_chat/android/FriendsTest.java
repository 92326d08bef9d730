package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.application.UCSApplication;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Store;

/** The friends tab: contact sync, the list and its search, the friend popup, block, report and the blocked list. */
public class FriendsTest extends AppTest {
	/** The local store's friends: "phone/name/status/mask flag", one a row. */
	static LinkedHashSet<String> stored() {
		LinkedHashSet<String> rows = new LinkedHashSet<String>();
		Cursor c = UCSApplication.getInstance().getLocalStore().database
				.rawQuery("select USER_ID, USER_NAME, STATUS_MSG, USE_MASK_CHAT from T_LOCAL_CONTACT", null);
		while (c.moveToNext())
			rows.add(c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2) + "/" + c.getString(3));
		c.close();
		return rows;
	}

	/** More tab, sync button, confirm; waits until the sync has run. */
	static void syncFromMoreTab(activity_main main) throws Exception {
		int before = syncDialogs().size();
		click(main.findViewById(R.id.ImageButtonTab4));
		click(main.findViewById(R.id.ImageButtonSyncBtn));
		assertEquals("주소록 동기화를 실행 하시겠습니까?", confirm());
		// the sync's progress dialog came and went
		waitFor(() -> syncDialogs().size() > before && !syncDialogs().get(syncDialogs().size() - 1).isShowing());
		click(main.findViewById(R.id.ImageButtonTab1));
	}

	static java.util.List<android.app.Dialog> syncDialogs() {
		java.util.List<android.app.Dialog> list = new java.util.ArrayList<android.app.Dialog>();
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d instanceof android.app.ProgressDialog)
				list.add(d);
		return list;
	}

	@Test
	public void contactsSyncAfterLoginAndFromTheMoreTabAndTheListSearchesByInitials() throws Exception {
		Store.User me = newUser("나"), kim = newUser("김철수"), lee = newUser("이영희"), park = newUser("박민수");
		lee.maskChat = false;
		lee.status = "바쁨";
		contact("이영희", "+82 " + lee.phone.substring(1, 3) + "-" + lee.phone.substring(3, 7) + "-" + lee.phone.substring(7));
		contact("김철수", kim.phone);
		contact("철수 회사", kim.phone);	// the same number again: the first name wins
		contact("모르는 사람", "010-9999-0000");	// not registered
		activity_main main = loginAs(me);

		// after the first log-in the address book went to the server; the registered ones are friends
		waitFor(() -> main.buddyList.size() == 2);
		assertEquals(new LinkedHashSet<String>(Arrays.asList(lee.phone, kim.phone)), me.friends);
		assertEquals("김철수,이영희", names(main));
		assertEquals("Friends(2명)", text(main, R.id.textViewCaption));
		assertEquals(new LinkedHashSet<String>(Arrays.asList(lee.phone + "/이영희/바쁨/0", kim.phone + "/김철수//1")), stored());

		// search by initial consonants, then clear
		EditText search = (EditText) main.findViewById(R.id.editTextSearchMember);
		search.setText("ㅇㅇ");
		AppHost.idle();
		assertEquals("이영희", names(main));
		search.setText("김ㅊ");
		AppHost.idle();
		assertEquals("김철수", names(main));
		search.setText("ㅊ");
		AppHost.idle();
		assertEquals("", names(main));
		assertEquals("Friends(2명)", text(main, R.id.textViewCaption));
		click(main.findViewById(R.id.ImageButtonSearchCancel));
		assertEquals("김철수,이영희", names(main));

		// the address book changed: the sync button brings the new friend and drops the one gone
		contact("박민수", park.phone);
		FakeContacts.rows.removeIf(r -> r[0].equals("이영희"));
		syncFromMoreTab(main);
		assertEquals("김철수,박민수", names(main));
		assertEquals(new LinkedHashSet<String>(Arrays.asList(kim.phone + "/김철수//1", park.phone + "/박민수//1")), stored());

		// a sync with no number to send, or one the server refuses, keeps the friends
		FakeContacts.rows.clear();
		syncFromMoreTab(main);
		contact("김철수", kim.phone);
		me.password = "changed";
		syncFromMoreTab(main);
		assertEquals("김철수,박민수", names(main));
		assertEquals(2, stored().size());
		assertEquals("Friends(2명)", text(main, R.id.textViewCaption));
	}

	@Test
	public void theFriendPopupDialsChatsAndRefusesMaskChatWhenTheFriendTurnedItOff() throws Exception {
		meAndKim();
		Store.User lee = newUser("이영희");
		lee.maskChat = false;
		contact("이영희", lee.phone);
		main = loginAs(me);
		waitFor(() -> main.buddyList.size() == 2);

		openPopup(main, "이영희");
		popup(R.id.imageButtonMyCall).performClick();
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + lee.phone, dial.getDataString());

		click(popup(R.id.imageButtonChatMask));
		assertEquals("MASKCHAT 대화를 받지 않도록 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(popup().isShowing());
		assertEquals(main, top());

		click(popup(R.id.imageButtonChat11));
		assertFalse(popup().isShowing());
		assertEquals(activity_chat.class, top().getClass());
		assertEquals(lee.phone, activity_chat.getTargetId());
		assertEquals(0, activity_chat.getMessageType());
		top().finish();
		AppHost.idle();

		openPopup(main, "김철수");
		click(popup(R.id.imageButtonChatMask));
		assertEquals(activity_chat.class, top().getClass());
		assertEquals(kim.phone, activity_chat.getTargetId());
		assertEquals(2, activity_chat.getMessageType());
	}

	@Test
	public void blockAndReportFromThePopupAndFromAChatThenUnblockFromTheBlockedList() throws Exception {
		meAndKim();
		Store.User lee = newUser("이영희"), park = newUser("박민수");
		contact("이영희", lee.phone);
		contact("박민수", park.phone);
		main = loginAs(me);
		waitFor(() -> main.buddyList.size() == 3);

		// report from the popup: counted, not blocked
		openPopup(main, "박민수");
		click(popup(R.id.ImageButtonReport));
		assertEquals("박민수님을 신고하시겠습니까?.", confirm());
		assertEquals("신고가 완료되었습니다.", latestDialog());
		assertEquals(1, park.reports);
		assertTrue(me.blocked.isEmpty());

		// block from the popup
		openPopup(main, "박민수");
		click(popup(R.id.imageButtonBolckUser));
		confirm();
		assertEquals("박민수", me.blocked.get(park.phone));
		assertFalse(popup().isShowing());
		assertEquals("김철수,이영희", names(main));
		assertEquals(2, stored().size());

		// report the partner of a chat: counted and blocked, the chat closes
		Peer p = peer(lee);
		openPopup(main, "이영희");
		click(popup(R.id.imageButtonChat11));
		p.sendText(me.phone, "안녕");
		ListView chat = (ListView) top().findViewById(R.id.listViewCounselDialog);
		waitFor(() -> chat.getAdapter().getCount() == 1);
		click(chat.getAdapter().getView(0, null, chat).findViewById(R.id.imageUserPicture));
		confirm();
		waitFor(() -> top() == main && main.buddyList.size() == 1);
		assertEquals(1, lee.reports);
		assertEquals("이영희", me.blocked.get(lee.phone));
		assertEquals("김철수", names(main));
		assertEquals(1, stored().size());

		// the blocked list; unblock brings the friend back where the list sorts it
		click(main.findViewById(R.id.ImageButtonTab4));
		click(main.findViewById(R.id.ImageButtonBlockUser));
		ListView blocked = (ListView) top().findViewById(R.id.listViewCounselDialog);
		waitFor(() -> blocked.getAdapter().getCount() == 2);
		click(blocked.getAdapter().getView(0, null, blocked).findViewById(R.id.imageButtonRelease));
		assertEquals("친구목록에서 해제 하시겠습니까? ", confirm());
		assertEquals("차단 친구에서 해제 되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, blocked.getAdapter().getCount());
		assertNull(me.blocked.get(park.phone));

		// unblocked elsewhere meanwhile (MsgCode 2): the row goes, nobody is added
		me.blocked.clear();
		click(blocked.getAdapter().getView(0, null, blocked).findViewById(R.id.imageButtonRelease));
		confirm();
		assertEquals("차단 친구에서 해제 되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, blocked.getAdapter().getCount());
		click(top().findViewById(R.id.buttonGoHome));
		assertEquals(main, top());
		assertEquals("김철수,박민수", names(main));
		assertTrue(stored().contains(park.phone + "/박민수//1"));
		// the address-book lookup that let 박민수 back closed its cursor
		assertFalse(FakeContacts.lookups.isEmpty());
		for (Cursor c : FakeContacts.lookups)
			assertTrue(c.isClosed());

		// the server refuses: the friend stays, the report fails
		me.password = "changed";
		click(main.findViewById(R.id.ImageButtonTab1));
		openPopup(main, "김철수");
		click(popup(R.id.imageButtonBolckUser));
		confirm();
		assertTrue(popup().isShowing());
		assertEquals("김철수,박민수", names(main));
		click(popup(R.id.ImageButtonReport));
		confirm();
		assertEquals("신고에 실패 하였습니다.", latestDialog());
		assertEquals(0, kim.reports);
	}
}
