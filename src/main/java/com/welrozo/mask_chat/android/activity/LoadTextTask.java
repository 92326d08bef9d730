package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;
import android.view.View;

import com.welrozo.mask_chat.android.application.UCSApplication;

final class LoadTextTask extends AsyncTask {
	final activity_main activity;
	LoadTextTask(activity_main activity) {
		this.activity = activity;
	}
	/**
	 * Stays empty if loading fails, which hides the view.
	 */
	String text = "";

	// 백그라운드에서 상태 메시지를 읽습니다.
	private Void loadText() {
		try {
			text = UCSApplication.getInstance().getProfile().countIncoming();
		} catch (Exception e1) {
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadText();
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		// 상태 메시지를 표시합니다.
		try {
			// A null status throws and is swallowed, leaving the view unchanged. An empty status
			// hides it.
			if (text.equals("")) {
				activity.messageCountView.setVisibility(View.GONE);
			}
			else {
				activity.messageCountView.setText(text);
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
