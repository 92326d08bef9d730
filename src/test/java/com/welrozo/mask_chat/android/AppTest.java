package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.activity.activity_loading_login;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity.activity_profile;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatMessage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.ChatServer;
import standin.StandIn;
import standin.Store;

/** Base of the tests: the app under Robolectric against the stand-in servers, with helpers for the usual steps. */
@RunWith(AppHost.Runner.class)
public abstract class AppTest {
	private static int nextPhone = (int) (System.currentTimeMillis() % 1000000);
	final List<Peer> peers = new ArrayList<Peer>();
	// set by meAnd (me), meAndKim (kim) and meAndKimOnline (main, p)
	Store.User me, kim;
	activity_main main;
	Peer p;

	static StandIn servers() throws Exception {
		return AppHost.servers();
	}

	static Store store() throws Exception {
		return servers().store;
	}

	@Before
	public void addressBook() {
		AppHost.finishAll();	// screens a test without this base (AppStartTest) left open
		FakeContacts.rows.clear();
		Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
	}

	/** A registered user with a phone number no other test uses. */
	static Store.User newUser(String name) throws Exception {
		String phone = String.format("010%08d", nextPhone++);
		Store.User u = store().add(phone, "pw" + phone.substring(6));
		u.name = name;
		u.push = "push-" + phone;
		return u;
	}

	/** Puts a person in the device's address book. */
	static void contact(String name, String number) {
		FakeContacts.rows.add(new String[] { name, number });
	}

	/** Stores the user's account as registration does, starts the app and waits for the logged-in main screen. */
	activity_main loginAs(Store.User u) throws Exception {
		storeAccount(u);
		AppHost.launch();
		waitFor(() -> servers().chat.isOnline(u.phone) && UCSView.findByClass(activity_loading_login.class) == null);
		return (activity_main) UCSView.findByClass(activity_main.class);
	}

	/** Stores the user's account (id, password) as registration does, and the push id as the push receiver does. */
	static void storeAccount(Store.User u) {
		SharedPreferences.Editor e = AppHost.app().getSharedPreferences("mask_chat", 0).edit();
		e.putString("userID", u.phone).putString("userPWD", u.password).commit();
		UCSApplication.getInstance().getSettings().setAuthCode(u.push);
	}

	Peer peer(Store.User u) throws Exception {
		Peer p = new Peer(u);
		peers.add(p);
		return p;
	}

	/** 나 (me) and a user of that name in 나's address book, whom it returns. */
	Store.User meAnd(String name) throws Exception {
		me = newUser("나");
		Store.User friend = newUser(name);
		contact(name, friend.phone);
		return friend;
	}

	/** 나 and 김철수, who is in 나's address book. */
	void meAndKim() throws Exception {
		kim = meAnd("김철수");
	}

	/** meAndKim, then 나 logged in and 김철수 online as a peer. */
	void meAndKimOnline() throws Exception {
		meAndKim();
		main = loginAs(me);
		p = peer(kim);
	}

	/** meAndKimOnline, then their chat opened on 나's side. */
	activity_chat chatWithKim() throws Exception {
		meAndKimOnline();
		return openChat(main, "김철수");
	}

	interface Check {
		boolean holds() throws Exception;
	}

	/** Runs the app until the check holds; fails after 15 s. */
	static void waitFor(Check check) throws Exception {
		assertTrue("timed out", AppHost.idleUntil(() -> {
			try {
				return check.holds();
			} catch (Exception e) {
				return false;
			}
		}, 15000));
	}

	/** The screen in front, after what is due has run. */
	static Activity top() {
		AppHost.idle();
		return AppHost.top();
	}

	static void click(View v) {
		v.performClick();
		AppHost.idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	/** Clicks row i of a list, through the view its adapter makes for it. */
	static void clickRow(ListView list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		AppHost.idle();
	}

	/** The next activity started outside the app (read before the host runs the app on). */
	static Intent started() {
		return Shadows.shadowOf(AppHost.app()).getNextStartedActivity();
	}

	static PopupWindow popup() {
		return Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
	}

	static View popup(int id) {
		return popup().getContentView().findViewById(id);
	}

	/** The first shown alert dialog that passes the check, or null. */
	static AlertDialog shownAlert(Predicate<AlertDialog> check) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d instanceof AlertDialog && check.test((AlertDialog) d))
				return (AlertDialog) d;
		return null;
	}

	/** Waits for a shown alert dialog that passes the check and returns it. */
	static AlertDialog awaitAlert(Predicate<AlertDialog> check) throws Exception {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> (found[0] = shownAlert(check)) != null);
		return found[0];
	}

	static String message(AlertDialog d) {
		return String.valueOf(Shadows.shadowOf(d).getMessage());
	}

	/** The shown alert dialog showing this message, or null. */
	static AlertDialog dialogSaying(String message) {
		return shownAlert(d -> message.equals(message(d)));
	}

	/** The shown alert whose message holds the text, or null. */
	static AlertDialog alert(String text) {
		return shownAlert(d -> message(d).contains(text));
	}

	/** Waits for the alert with the text and presses one of its buttons. */
	static void press(String text, int button) throws Exception {
		awaitAlert(d -> message(d).contains(text)).getButton(button).performClick();
		waitFor(() -> alert(text) == null);
	}

	/** Answers the shown dialog with this message with its positive button. */
	static void confirm(String message) {
		click(dialogSaying(message).getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** The message of the latest alert dialog. */
	static String latestDialog() {
		return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses the positive button of the latest alert dialog and returns that dialog's message. */
	static String confirm() {
		String text = latestDialog();
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		return text;
	}

	/** Picks an item of a list dialog. */
	static void chooseItem(AlertDialog d, int item) {
		Shadows.shadowOf(d).clickOnItem(item);
		AppHost.idle();
	}

	/** Picks an item of the latest alert dialog. */
	static void chooseItem(int item) {
		chooseItem(ShadowAlertDialog.getLatestAlertDialog(), item);
	}

	/** A real JPEG of the given size. */
	static byte[] jpeg(int w, int h) throws Exception {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	/** The packets the chat server got so far that pass the check, in order. */
	static List<ChatServer.Packet> serverLog(Predicate<ChatServer.Packet> check) throws Exception {
		List<ChatServer.Packet> found = new ArrayList<ChatServer.Packet>();
		synchronized (servers().chat) {
			for (ChatServer.Packet k : servers().chat.log)
				if (check.test(k))
					found.add(k);
		}
		return found;
	}

	/** The names the friends list shows, in its order. */
	static String names(activity_main main) {
		StringBuilder b = new StringBuilder();
		for (ChatMessage m : main.buddyList)
			b.append(b.length() > 0 ? "," : "").append(m.nickname);
		return b.toString();
	}

	/** Taps the friend of that name in the friends list, which opens the popup. */
	static void openPopup(activity_main main, String name) {
		ListView list = (ListView) main.findViewById(R.id.listViewCounselDialog);
		int i = friendRow(main, name);
		if (i < 0)
			throw new AssertionError(name + " not listed: " + names(main));
		clickRow(list, i);
	}

	/** The friends list's row of the friend of that name, or -1. */
	static int friendRow(activity_main main, String name) {
		ListView list = (ListView) main.findViewById(R.id.listViewCounselDialog);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((ChatMessage) list.getAdapter().getItem(i)).nickname.equals(name))
				return i;
		return -1;
	}

	/** Opens the chat with a friend as the user does: the friend's row, then the chat button of the friend popup. */
	static activity_chat openChat(activity_main main, String name) throws Exception {
		waitFor(() -> friendRow(main, name) >= 0);
		openPopup(main, name);
		click(popup(R.id.imageButtonChat11));
		activity_chat chat = (activity_chat) top();
		waitFor(() -> chat.findViewById(R.id.linearLayoutProgress).getVisibility() == View.GONE);	// history loaded
		return chat;
	}

	/** Types a text into the open chat and sends it. */
	static void send(activity_chat chat, String text) {
		type(chat, R.id.editTextDialogInput, text);
		click(chat.findViewById(R.id.buttonDialogSend));
	}

	/** My profile, opened from the More tab. */
	static Activity openProfile(activity_main main) {
		main.findViewById(R.id.ImageButtonTab4).performClick();
		main.findViewById(R.id.buttonMyProfile).performClick();
		Activity profile = top();
		assertEquals(activity_profile.class, profile.getClass());
		return profile;
	}

	@After
	public void closeConnections() throws Exception {
		AppHost.finishAll();
		servers().chat.reachable(true);
		for (Peer p : peers)
			p.close();
		UCSApplication app = UCSApplication.getInstance();
		if (app != null) {
			app.getConnection(false).disconnect(false);
			app.getConnection(false).interrupt();
		}
	}
}
