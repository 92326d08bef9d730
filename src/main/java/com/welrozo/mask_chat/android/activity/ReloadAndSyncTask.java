/*
 * Syncs contacts in the background, then reloads the buddy list on success, refreshes the menu
 * view, stores the user id in the session holder and hides progress.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;

/**
 * 백그라운드 작업을 실행
 * 
 */
final class ReloadAndSyncTask extends AsyncTask {
	final activity_main activity;
	
	ReloadAndSyncTask(activity_main activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// 데이터를 동기화
		if (activity.syncState != null)
			activity.syncState.syncContacts(activity);
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object arg0) {
		// An exception in any step silently skips the steps after it, including hiding the
		// progress display.
		try {
			// 목록을 갱신
			if (activity.syncState != null && activity.syncState.success) {
				activity.reloadBuddyList();
			}
			
			// 메뉴 데이터를 갱신
			activity_main.refreshView(activity);
			
			// 세션 갱신
			activity.app.getSettings().getSessionHolder().setValue(activity.app.getUserInfo().userId);
			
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
		if (activity.buddyList.size() == 0) {
			// The progress display is shown only when the buddy list is empty, so a populated list
			// refreshes without it.
			activity_main.showSyncProgress(activity);
		}
	}
}
