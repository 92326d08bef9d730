package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.activity.activity_imageviewer;
import com.welrozo.mask_chat.android.e.UserInfo;

import org.junit.Test;

import standin.AppHost;
import standin.ChatServer;
import standin.Store;

/** The AMA tab (GAPS §7.5): its lists, search, profile popup and the chats started from it. */
public class AmaTest extends AppTest {
	View ama;	// the AMA tab's own view (the friends tab has views with the same ids)

	ListView list(int id) {
		return (ListView) ama.findViewById(id);
	}

	static String names(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewUserName)).getText()).append(' ');
		return s.toString().trim();
	}

	/** Types into the open chat, sends, and returns the 53/1 the chat server got from this user. */
	static ChatServer.Packet send(Store.User me, String text) throws Exception {
		activity_chat chat = (activity_chat) top();
		send(chat, text);
		ChatServer.Packet[] got = new ChatServer.Packet[1];
		waitFor(() -> {
			for (ChatServer.Packet p : serverLog(k -> k.type == 53 && k.sub == 1 && k.field(5).equals(me.phone)
					&& ChatServer.decodeText(k.field(6)).equals(text)))
				got[0] = p;
			return got[0] != null;
		});
		chat.finish();
		AppHost.idle();
		return got[0];
	}

	@Test
	public void listsSearchPopupAndChats() throws Exception {
		Store.User me = newUser("나");
		main = loginAs(me);
		String password = me.password;
		me.password = "changed";	// the server refuses the first fetch
		main.findViewById(R.id.ImageButtonTab3).performClick();
		ama = main.findViewById(R.id.listViewAllAma);
		while (ama.findViewById(R.id.linearLayoutProgress) == null)
			ama = (View) ama.getParent();
		ListView all = list(R.id.listViewAllAma);
		View progress = ama.findViewById(R.id.linearLayoutProgress);
		waitFor(() -> progress.getVisibility() == View.GONE);
		assertEquals(0, all.getCount());
		me.password = password;	// a refused fetch is tried again when the list is shown again
		ama.findViewById(R.id.linearLayoutAmaTab1).performClick();
		waitFor(() -> all.getCount() == 3);
		assertEquals("이교육 박상담 김상담", names(all));	// by SORT_CATEGORY, then name, both descending

		// search by initial consonant, then clear
		EditText search = (EditText) ama.findViewById(R.id.editTextSearchMember);
		search.setText("ㅂ");
		waitFor(() -> all.getCount() == 1);
		assertEquals("박상담", names(all));
		ama.findViewById(R.id.ImageButtonSearchCancel).performClick();
		waitFor(() -> all.getCount() == 3);
		assertEquals("", search.getText().toString());

		// popup from the all list, AMA chat: type 1, no option, the counsellor's name in field 10
		clickRow(all, 2);
		assertEquals("김상담", text(popup(R.id.textViewUserNameProfile)));
		assertEquals("진로 상담", text(popup(R.id.textViewUserStatus)));
		assertEquals("상담", text(popup(R.id.textViewCate)));
		assertEquals("진로와 학업 상담을 합니다.", text(popup(R.id.textViewIntro)));
		popup(R.id.imageViewUserPhoto).performClick();	// the photo opens in the viewer
		assertEquals(activity_imageviewer.class, top().getClass());
		assertTrue(((UserInfo) activity_imageviewer.imageItems.get(0)).profileImage.endsWith("f_name=07000000001.jpg"));
		top().finish();
		AppHost.idle();
		click(popup(R.id.imageButtonChat11));
		assertEquals("김상담", text(top().findViewById(R.id.textViewCaption)));
		ChatServer.Packet p = send(me, "상담 부탁드립니다");
		assertEquals("1|07000000001||김상담", p.field(2) + "|" + p.field(4) + "|" + p.field(9) + "|" + ChatServer.decodeText(p.field(10)));

		// categories: headers with counts, by SORT_ID descending; a header opens its members
		ama.findViewById(R.id.linearLayoutAmaTab2).performClick();
		ListView cats = list(R.id.listViewCateAma);
		waitFor(() -> cats.getCount() == 2);
		assertEquals("교육(1)", text(cats.getAdapter().getView(0, null, cats).findViewById(R.id.textViewInitial)));
		clickRow(cats, 1);
		assertEquals("박상담 김상담", names(cats));	// the open header shows the first member
		clickRow(cats, 0);	// another header closes the open group
		assertEquals(2, cats.getCount());
		clickRow(cats, 1);

		// popup from a member row, mask chat: type 3, option1 = the counsellor
		clickRow(cats, 2);
		assertEquals("김상담", text(popup(R.id.textViewUserNameProfile)));
		click(popup(R.id.imageButtonChatMask));
		p = send(me, "익명 질문");
		assertEquals("3|07000000001|07000000001|김상담", p.field(2) + "|" + p.field(4) + "|" + p.field(9) + "|" + ChatServer.decodeText(p.field(10)));
	}
}
