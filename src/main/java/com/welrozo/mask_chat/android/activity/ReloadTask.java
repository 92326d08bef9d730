package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;

/**
 * 백그라운드 작업을 실행
 * 
 */
final class ReloadTask extends AsyncTask {
	final activity_main activity;
	
	ReloadTask(activity_main activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs off the UI thread. The sync object reports through its success flag, which
	 * onPostExecute reads.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// 데이터를 동기화
		if (activity.syncState != null)
			activity.syncState.syncContacts(activity);
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object arg0) {
		// The list is rebuilt only when the sync changed something.
		try {
			// 목록을 갱신
			if (activity.syncState != null && activity.syncState.success) {
				activity.reloadBuddyList();
			}

			// 메뉴 데이터를 갱신
			activity_main.refreshView(activity);
			
			// 처리 중 표시를 감춥니다.
			activity.dismissProgress();
		} catch (Exception e) {
		}
		
		super.onPostExecute(arg0);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// 처리 중 표시
		activity_main.showSyncProgress(activity);
	}
}
