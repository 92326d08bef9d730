/*
 * Tests notices in two places: the notice list reached from the More tab, and the version and
 * notice dialogs that appear after login. The update case sets entries of the shared store's
 * version array; the finally block copies the saved values back so later tests see the originals.
 * Across restarts, the test checks that the notice dialog's neutral button hides the notice on
 * later starts while the update dialog still appears. The two-argument text returns null for a
 * hidden view, so a collapsed notice reads as null.
 */
package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity.activity_notify;
import com.welrozo.mask_chat.android.activity.activity_web;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;

import standin.AppHost;
import standin.Store;

public class NoticeTest extends AppTest {
	/**
	 * A collapsed row keeps its contents view but hides it; returning null lets waits tell open
	 * from closed.
	 */
	static String text(View row, int id) {
		View v = row.findViewById(id);
		return v.isShown() ? text(v) : null;
	}

	@Test
	public void noticeListOpensEachNotice() throws Exception {
		activity_main main = loginAs(newUser("나"));
		// The start-up notice dialog is closed first so the main screen takes the clicks that
		// follow.
		press("점검 안내", AlertDialog.BUTTON_NEGATIVE);	// the notice at start, closed
		main.findViewById(R.id.ImageButtonTab4).performClick();
		main.findViewById(R.id.ImageButtonNotice).performClick();
		activity_notify notices = (activity_notify) top();
		ListView list = notices.findViewById(R.id.lstvw_notify);
		// Rows fill in after a server reply, so the test waits until two child views exist.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("서비스 오픈 안내", text(list.getChildAt(0), R.id.textViewTitle));
		assertEquals("12/15", text(list.getChildAt(1), R.id.textViewDate));

		list.getChildAt(1).findViewById(R.id.linearLayoutTitle).performClick();
		waitFor(() -> "12월 20일 02:00~04:00 서버 점검이 있습니다.".equals(text(list.getChildAt(1), R.id.textViewContents)));
		// Opening row 0 must collapse row 1, and the wait checks both together.
		list.getChildAt(0).findViewById(R.id.linearLayoutTitle).performClick();	// one notice open at a time
		waitFor(() -> "마스크챗 서비스를 시작합니다.".equals(text(list.getChildAt(0), R.id.textViewContents))
				&& text(list.getChildAt(1), R.id.textViewContents) == null);

		notices.findViewById(R.id.buttonGoHome).performClick();
		assertEquals(main, top());
	}

	@Test
	public void updateAndNoticeDialogsAtStart() throws Exception {
		Store.User me = newUser("나");
		// The clone keeps the original entries, because the test writes into the store's own
		// array.
		String[] version = store().version.clone();
		try {
			store().version[8] = "http://update.example/app";
			// With entry 10 at 108 the update dialog appears; the later start at 107 shows none.
			store().version[10] = "108";
			loginAs(me);
			waitFor(() -> alert("버전 안내") != null && alert("점검 안내") != null);
			press("점검 안내", AlertDialog.BUTTON_POSITIVE);	// go: the notice's page in the app
			waitFor(() -> top() instanceof activity_web);
			assertEquals("공지사항", text(top(), R.id.webview_title));
			WebView page = top().findViewById(R.id.webview1472link);
			assertEquals("http://support.example/notice/2.html", Shadows.shadowOf(page).getLastLoadedUrl());
			top().findViewById(R.id.buttonGoHome).performClick();
			waitFor(() -> top() instanceof activity_main);

			alert("버전 안내").getButton(AlertDialog.BUTTON_POSITIVE).performClick();	// go: the update link, then the app ends
			// Runs the button's posted work before the started intent and the process kill are
			// checked.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Intent view = started();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://update.example/app", view.getDataString());
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));

			// next start, no update: "don't show again" on the notice
			AppHost.finishAll();
			store().version[10] = "107";
			loginAs(me);
			// Neutral is the "don't show again" choice, which the last start proves by the missing
			// notice.
			press("점검 안내", AlertDialog.BUTTON_NEUTRAL);
			// and the start after: the update dialog comes, the notice does not
			AppHost.finishAll();
			store().version[10] = "108";
			loginAs(me);
			waitFor(() -> alert("버전 안내") != null);
			assertNull(alert("점검 안내"));
		} finally {
			System.arraycopy(version, 0, store().version, 0, version.length);
		}
	}
}
