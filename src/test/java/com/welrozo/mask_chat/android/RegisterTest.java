package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.widget.Button;
import android.widget.ListView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity.activity_register;
import com.welrozo.mask_chat.android.activity.activity_sms_auth;
import com.welrozo.mask_chat.android.application.UCSApplication;

import java.util.Arrays;

import org.junit.Test;

import standin.AppHost;
import standin.Store;

public class RegisterTest extends AppTest {
	/**
	 * Counter behind freshPhone: it starts from the clock so numbers differ from run to run, and
	 * each call advances it so numbers within a run differ.
	 */
	private static long nextFresh = System.currentTimeMillis();

	/** A phone number no user has: newUser's numbers start 0100. */
	static String freshPhone() {
		// Seven zero-padded digits from the counter modulo 10,000,000: a counter of 12345 gives
		// "0109" + "0012345" = "01090012345".
		return "0109" + String.format("%07d", nextFresh++ % 10000000);
	}

	/** Starts the app with no account and agrees to the consent dialog on the register screen. */
	static activity_register openRegister() throws Exception {
		Activity screen = AppHost.launch();
		assertEquals(activity_register.class, screen.getClass());
		press("동의하시면", AlertDialog.BUTTON_NEGATIVE);
		return (activity_register) screen;
	}

	@Test
	public void pickCountryRequestCodeAndRegister() throws Exception {
		activity_register reg = openRegister();
		reg.findViewById(R.id.buttonSelectLC).performClick();
		ListView countries = top().findViewById(R.id.listViewCounselDialog);
		// Finds the row by its NCode value rather than a fixed index, so the test does not depend
		// on the list's order; it assumes a KR row exists.
		int kr = 0;
		while (!"KR".equals(((ContentValues) countries.getItemAtPosition(kr)).getAsString("NCode")))
			kr++;
		clickRow(countries, kr);
		// Choosing a row closes the country list and returns to the register screen.
		assertEquals(reg, top());
		assertEquals("82", text(reg, R.id.textViewLCode));
		assertEquals("대한민국", ((Button) reg.findViewById(R.id.buttonSelectLC)).getText().toString());

		String phone = freshPhone();
		type(reg, R.id.EditTextUserID, phone);
		reg.findViewById(R.id.buttonRequest).performClick();
		press("인증 요청을 완료", AlertDialog.BUTTON_POSITIVE);
		// The store keeps the number prefixed with the chosen country code: "+82 " followed by the
		// digits as typed.
		assertEquals("+82 " + phone, store().smsNumbers.get(phone));

		String code = store().smsCodes.get(phone);
		type(reg, R.id.editTextUserPWD, code);
		reg.findViewById(R.id.btnComplete).performClick();
		// Registration finishes on other threads, so this waits until the chat server sees the
		// phone online and the main screen is in front.
		waitFor(() -> servers().chat.isOnline(phone) && top() instanceof activity_main);
		Store.User me = store().find(phone);
		assertEquals(code, me.password);
		// The user's push id on the server equals the registration id the app saved in its
		// settings.
		assertEquals(UCSApplication.getInstance().getSettings().getAuthCode(), me.push);
	}

	@Test
	public void emptyShortOrWrongInputGetsTheDialog() throws Exception {
		activity_register reg = openRegister();
		reg.findViewById(R.id.buttonRequest).performClick();
		press("휴대전화 번호를 입력", AlertDialog.BUTTON_POSITIVE);
		type(reg, R.id.EditTextUserID, "0101234");
		reg.findViewById(R.id.buttonRequest).performClick();
		// The seven-digit number passes the app's own checks and reaches the server, which refuses
		// it without issuing a code.
		press("휴대폰 번호를 확인", AlertDialog.BUTTON_POSITIVE);	// the server's message
		assertFalse(store().smsCodes.containsKey("0101234"));

		String phone = freshPhone();
		// Each row is phone, code and a phrase of the expected dialog. A phone with no requested
		// code makes "12345" a wrong code.
		String[][] cases = { { "", "12345", "전화번호를 입력해주세요" }, { "0101234", "12345", "최소 10 자리" },
				{ phone, "", "암호를 입력해주세요" }, { phone, "1234", "최소 5자리" }, { phone, "12345", "인증번호가 일치하지 않습니다" } };
		for (String[] c : cases) {
			type(reg, R.id.EditTextUserID, c[0]);
			type(reg, R.id.editTextUserPWD, c[1]);
			reg.findViewById(R.id.btnComplete).performClick();
			press(c[2], AlertDialog.BUTTON_POSITIVE);
		}
		assertEquals(reg, top());
		// None of the attempts created an account.
		assertNull(store().find(phone));

		// no server answers the code request: a dialog says so
		AppHost.app().getSharedPreferences("server", 0).edit().putString("serverAddress", "127.0.0.1:1").commit();
		reg.findViewById(R.id.buttonRequest).performClick();
		press("서비스 연결 상태가 좋지 않습니다", AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void deleteAccountWipesItEverywhereAndGoesBackToRegister() throws Exception {
		Store.User me = newUser("나");
		activity_main main = loginAs(me);
		// Logging in created a database named after the phone, which the deletion must remove.
		assertTrue(Arrays.asList(AppHost.app().databaseList()).contains(me.phone + ".db"));
		main.findViewById(R.id.ImageButtonTab4).performClick();
		main.findViewById(R.id.buttonRemoveAccount).performClick();
		press("삭제하시겠습니까", AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> top() instanceof activity_register);
		assertNull(store().find(me.phone));
		assertFalse(AppHost.app().getSharedPreferences("mask_chat", 0).contains("userID"));
		assertFalse(Arrays.asList(AppHost.app().databaseList()).contains(me.phone + ".db"));

		// the register screen still reaches the server: the address setting survived the wipe
		press("동의하시면", AlertDialog.BUTTON_NEGATIVE);
		String phone = freshPhone();
		type(top(), R.id.EditTextUserID, phone);
		top().findViewById(R.id.buttonRequest).performClick();
		press("인증 요청을 완료", AlertDialog.BUTTON_POSITIVE);
		assertTrue(store().smsCodes.containsKey(phone));
	}
}
