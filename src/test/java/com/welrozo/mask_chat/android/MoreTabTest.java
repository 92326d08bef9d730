/*
 * Logs in, opens the More tab, and checks each intent the app starts: a support mail wrapped in a
 * chooser, then the invitations picked from the invite dialog. The link-app invitation runs twice.
 * The first time no activity handles the link scheme, so only a toast appears. The second time a
 * matching activity and intent filter are registered with the shadow package manager first. invite
 * opens the dialog and clicks one option, and mailIn unwraps a chooser to the send intent it
 * carries.
 */
package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_main;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** The More tab's support mail and its invitations by link app, SMS or mail. */
public class MoreTabTest extends AppTest {
	@Test
	public void supportMailAndInvitations() throws Exception {
		activity_main main = loginAs(newUser("나"));
		main.findViewById(R.id.ImageButtonTab4).performClick();
		main.findViewById(R.id.ImageButtonSendMail).performClick();
		Intent mail = mailIn(started());
		assertArrayEquals(new String[] { "help@support.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Mask Chat 관리자에게 문의하기", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// by the link app: a toast while it is missing, the link once it is there
		invite(main, 0);
		// No activity resolves the link yet, so the app starts nothing and shows a toast instead.
		assertNull(started());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("카카오톡으로 초대하기 기능은"));
		ShadowPackageManager pm = Shadows.shadowOf(AppHost.app().getPackageManager());
		ComponentName linkApp = new ComponentName("com.example.linkapp", "com.example.linkapp.Link");
		// Adding the component alone does not make the link resolve; the VIEW filter with the
		// DEFAULT category and the link scheme is what lets the app's intent find it.
		pm.addActivityIfNotPresent(linkApp);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		pm.addIntentFilterForActivity(linkApp, filter);
		invite(main, 0);
		Intent link = started();
		assertTrue(link.getDataString().startsWith("kakaolink://sendurl?msg=MASKCHAT"));
		assertTrue(link.getDataString().contains("&appid=com.welrozo.mask_chat&"));
		// by SMS and by mail, with the store links
		invite(main, 1);
		Intent sms = started();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS body must carry the store listing link, found by its package id.
		assertTrue(sms.getStringExtra("sms_body").contains("details?id=com.welrozo.mask_chat"));
		invite(main, 2);
		mail = mailIn(started());
		assertEquals("MASKCHAT 친구 초대하기", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.welrozo.mask_chat"));
	}

	/** Picks an option of the invite dialog that the invite button opens. */
	static void invite(activity_main main, int option) {
		main.findViewById(R.id.ImageButtonInviteBuddy).performClick();
		// Option indexes follow the dialog's item order as this test uses them: 0 link app, 1 SMS,
		// 2 mail.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
	}

	static Intent mailIn(Intent chooser) {
		// Both actions are asserted, so a send intent started without a chooser fails here.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail;
	}
}
