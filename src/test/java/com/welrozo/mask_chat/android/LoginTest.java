package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity.activity_register;
import com.welrozo.mask_chat.android.activity.buddy.BuddyView;
import com.welrozo.mask_chat.android.application.UCSApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChatServer;
import standin.Store;

public class LoginTest extends AppTest {
	/** What the chat server received from index from on, as "type/sub" (31/21 with its fields). */
	static List<String> received(int from) throws Exception {
		List<String> out = new ArrayList<String>();
		synchronized (servers().chat) {
			for (ChatServer.Packet p : servers().chat.log.subList(from, servers().chat.log.size()))
				out.add(p.type + "/" + p.sub + (p.type == 31 ? " " + String.join(",", p.fields) : ""));
		}
		return out;
	}

	@Test
	public void loginClosesTheLoadingScreenAndShowsTheFriendsTab() throws Exception {
		Store.User me = newUser("나");
		int from = servers().chat.log.size();
		activity_main main = loginAs(me);
		assertEquals(main, top());
		assertEquals(BuddyView.class, activity_main.viewManager.top().getClass());
		assertEquals("Friends(0명)", text(main, R.id.textViewCaption));
		// 31/20 was answered with the login 31/21 (id, push id, client type); 31/70 with 53/84, 53/70, 53/75
		waitFor(() -> received(from).contains("53/75"));
		List<String> sent = received(from);
		sent.remove("33/34");	// a keep-alive ping may fall anywhere
		int login = sent.indexOf(sent.stream().filter(s -> s.startsWith("31/21 ")).findFirst().get());
		String[] f = sent.get(login).substring(6).split(",", -1);
		assertEquals(me.phone, f[1]);
		assertEquals(me.push, f[3]);
		assertEquals("ANDROID", f[5]);
		assertEquals(List.of("53/84", "53/70", "53/75"), sent.subList(login + 1, login + 4));
	}

	/** The chat server refuses the login three ways; each shows its dialog, whose button leads to registration. */
	@Test
	public void aRefusedLoginShowsItsDialogAndLeadsToRegistration() throws Exception {
		Store.User gone = newUser("없음"), moved = newUser("이동"), twice = newUser("중복");
		store().users.remove(gone.phone);	// the account is gone: 31/24 "User Not Found"
		peer(twice);						// the same user is connected elsewhere: 31/28
		Object[][] cases = { { gone, "등록되지 않은 유저입니다." }, { moved, "암호가 잘못 되었습니다." },
				{ twice, "이미 다른 곳에서 접속되어 있는 상태입니다." } };
		for (Object[] c : cases) {
			storeAccount((Store.User) c[0]);
			if (c[0] == moved)
				moved.push = "push-renewed";	// registered again elsewhere: 31/24 "Password Faild"
			AppHost.launch();
			waitFor(() -> dialogSaying((String) c[1]) != null);
			confirm((String) c[1]);
			assertEquals(activity_register.class, top().getClass());
			AppHost.finishAll();
		}
	}

	@Test
	public void backTwiceLeavesTheAppAndResetsTheSession() throws Exception {
		Store.User me = newUser("나");
		activity_main main = loginAs(me);
		UCSApplication app = UCSApplication.getInstance();
		waitFor(() -> app.getSettings().getSessionHolder().getValue().equals(me.phone));	// the contact sync after login
		File picture = new File(app.getStorageDir() + "/Picture/cached.jpg");
		picture.getParentFile().mkdirs();
		assertTrue(picture.createNewFile());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("'뒤로'버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(main, top());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(top());
		waitFor(() -> !servers().chat.isOnline(me.phone) && !picture.exists());
		assertEquals("", app.getSettings().getSessionHolder().getValue());
		assertTrue(app.isActive());		// logged out: the timer only keeps a link alive, it does not reconnect
		Thread.sleep(2500);		// a few timer ticks
		AppHost.idle();
		assertFalse(servers().chat.isOnline(me.phone));
		// started again, the app logs in afresh
		assertEquals(activity_main.class, loginAs(me).getClass());
		assertEquals(UCSView.findByClass(activity_main.class), top());
	}
}
