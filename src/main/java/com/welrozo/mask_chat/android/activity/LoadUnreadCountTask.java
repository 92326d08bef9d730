package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;
import android.view.View;

import com.welrozo.mask_chat.android.application.UCSApplication;

final class LoadUnreadCountTask extends AsyncTask {
	final activity_main activity;
	LoadUnreadCountTask(activity_main activity) {
		this.activity = activity;
	}
	/**
	 * Stays empty if loading fails, which hides the view.
	 */
	String unreadCount = "";

	// 백그라운드에서 읽지 않은 메시지 수를 읽습니다.
	private Void loadUnreadCount() {
		try {
			unreadCount = UCSApplication.getInstance().getLocalStore().countIncoming();
		} catch (Exception e1) {
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadUnreadCount();
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		// 읽지 않은 메시지 수를 표시합니다.
		try {
			// A null count throws and is swallowed, leaving the view unchanged. An empty count
			// hides it.
			if (unreadCount.equals("")) {
				activity.messageCountView.setVisibility(View.GONE);
			}
			else {
				activity.messageCountView.setText(unreadCount);
				activity.messageCountView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}

		super.onPostExecute(arg0);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
