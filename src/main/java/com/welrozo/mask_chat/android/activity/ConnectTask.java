/*
 * Reconnects on the UI thread, then loads the user's service list in the background with a bounded
 * wait, resets the contact list and logs out; every exception is swallowed.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;

/**
 * 백그라운드에서 메시징 서버에 연결
 * 
 */
final class ConnectTask extends AsyncTask {
	final activity_loading_login activity;
	ConnectTask(activity_loading_login activity) {
		this.activity = activity;
	}

	@Override	protected final Object doInBackground(Object... params) {
		return connect();
	}
	
	// 연결
	private Void connect() {
		
		try {
			// An empty user id skips the service load but still refreshes contacts and logs out.
			String userId = UCSApplication.getInstance().getUserInfo().userId;
			
			// 서비스 연결
			if (!userId.equals("")) {
				
				// Counts down once per wait pass, so after the first load there are at most 10
				// reloads 100 ms apart, about one second in all.
				int retry = 10;
				ServiceRegistry.clearLoaded();
				ServiceRegistry.loadServiceList(userId, true);
				while (!ServiceRegistry.isLoaded()) {
					retry--;
					try {
						Thread.sleep(100);
						ServiceRegistry.loadServiceList(userId, true);
					} catch (Throwable e) {
						// A failure while retries remain is rethrown, which leaves the loop and
						// skips the contact reset and logout below.
						if (retry <= 0)
							break;
						throw e;
					}

					if (retry <= 0)
						break;
				}
			}

			// 주소록 갱신
			activity.app.getSettings().getContactList().reset();
			
			activity.app.logout();
			
		} catch (Exception e1) {
		}
		
		return null;
	}


	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		try {
			// Runs on the UI thread before doInBackground, so the reconnect is requested before
			// the service list is loaded.
			activity.app.reconnect();
		} catch (Exception e1) {
		}
	}
}
