/*
 * Loads the notification list in the background, then on the UI thread appends any items to the
 * activity's list and refreshes its adapter.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;

import com.welrozo.mask_chat.android.server.ItemListResult;

final class LoadNotifyTask extends AsyncTask {
	final activity_notify activity;
	LoadNotifyTask(activity_notify activity) {
		this.activity = activity;
	}
	/**
	 * Written by doInBackground and read by onPostExecute, which runs after it on the UI thread;
	 * it stays null when loading throws.
	 */
	ItemListResult result = null;
	
	// 백그라운드에서 알림 목록을 읽습니다.
	private Void loadNotifications() {
		try {
			result = activity.notifyData.getNotifyList();
		} catch (Exception e1) {
		}
		
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadNotifications();
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		// 알림 항목을 추가합니다.
		if (result != null) {
			if (result.items != null && result.items.size() > 0) {
				// Items are appended, so existing entries stay and a second run adds its items
				// again.
				activity.notifyItems.addAll(result.items);
			}
		}
		
		// 목록을 갱신합니다.
		activity.adapter.notifyDataSetChanged();
		
		super.onPostExecute(arg0);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
