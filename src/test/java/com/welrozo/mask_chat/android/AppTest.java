package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.ContactsContract;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_loading_login;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.application.UCSApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.StandIn;
import standin.Store;

/** Base of the tests: the app under Robolectric against the stand-in servers, with helpers for the usual steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static int nextPhone = (int) (System.currentTimeMillis() % 1000000);
	final List<Peer> peers = new ArrayList<Peer>();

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
