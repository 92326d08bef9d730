/*
 * Launches the app without storing an account first and checks that it ends on the register screen
 * with a push auth code already set.
 */
package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.welrozo.mask_chat.android.activity.activity_register;
import com.welrozo.mask_chat.android.application.UCSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.AppHost;

/**
 * No AppTest base here, so AppTest's setup finishes any screens this test leaves open.
 */
@RunWith(AppHost.Runner.class)
public class AppStartTest {
	@Test
	public void withNoAccountTheLauncherEndsOnTheRegisterScreen() throws Exception {
		Activity screen = AppHost.launch();
		assertEquals(activity_register.class, screen.getClass());
		// the push registration id came back through the app's receiver
		assertFalse(UCSApplication.getInstance().getSettings().getAuthCode().equals(""));
	}
}
