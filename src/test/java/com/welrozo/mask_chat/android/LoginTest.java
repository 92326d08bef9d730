package com.welrozo.mask_chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welrozo.mask_chat.android.activity.activity_main;

import org.junit.Test;

import standin.AppHost;
import standin.Store;

public class LoginTest extends AppTest {
	@Test
	public void loginClosesTheLoadingScreenAndShowsTheFriendsTab() throws Exception {
		Store.User me = newUser("나");
		activity_main main = loginAs(me);
		assertNotNull(main);
		assertEquals(main, top());
		System.out.println(AppHost.describe(main));
	}
}
