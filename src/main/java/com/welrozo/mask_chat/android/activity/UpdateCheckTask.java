package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.server.MemberInfo;
import com.welrozo.mask_chat.android.server.MemberPairResult;
import com.welrozo.mask_chat.android.server.NotifyService;

final class UpdateCheckTask extends AsyncTask {
	final activity_main activity;
	UpdateCheckTask(activity_main activity) {
		this.activity = activity;
	}
	
	// 서버로부터 새소식 정보를 받습니다.
	private Void fetchUpdateInfo() {
		try {
			// Waits one second before asking the server. An interrupt only shortens the wait.
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		
		result = new NotifyService().getNotifyInfo();
		
		return null;
	}

	/**
	 * Written on the background thread and read in onPostExecute. Null means no dialog is shown.
	 */
	MemberPairResult result = null;
	String noticeUrl = ""; 
	String updateUrl = "";
	int noticeId = -1;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchUpdateInfo();
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		if (result != null) {
			if (result.getResult()) {
				if (result.hasNewNotify) {
					activity.app.getSettings().forceUpdate = true;
				}
				
				activity.updateDialogShown = false;
				
				MemberInfo memberInfo = result.androidItem;
				if (memberInfo != null) {
					// 값이 107보다 크면 안내 다이얼로그를 표시
					// A VERSION that is not a number counts as 0, so no dialog is shown.
					int version = 0;
					try {
						version = Integer.valueOf(memberInfo.version);
					} catch (Exception e) {
					}
					
					// Only values above 107 show the dialog and mark it shown. For
					// example, 108 shows it and 107 does not.
					if (version > 107) {
						activity.updateDialogShown = true;
						
						String message = memberInfo.title + "\n\n" + memberInfo.contents;
						
						AlertDialog.Builder d = new AlertDialog.Builder(activity);
						d.setTitle(R.string.app_name);
						d.setMessage(message);
						
						if (!memberInfo.link.equals("")) {
							// The update link has its own field, so the notice dialog below
							// cannot replace it.
							updateUrl = memberInfo.link; 
							d.setPositiveButton("이동", new OpenUrlListener(this));
						}
						
						d.show();
					}
				}
				
				memberInfo = result.item;
				if (memberInfo != null) {
					// 공지 정보까지 확인
					this.noticeId = memberInfo.uniqKey;
					// A notice id saved by the suppress button keeps this dialog from showing
					// again.
					activity.app.getLocalStore();
					if (!LocalStore.isClosedNotify(this.noticeId)) {
						String message = memberInfo.title + "\n\n" + memberInfo.contents;
						
						AlertDialog.Builder d = new AlertDialog.Builder(activity);
						String title = activity.getString(R.string.app_name);
						d.setTitle(title);
						d.setMessage(message);
						
						if (!memberInfo.link.equals("")) {
							noticeUrl = memberInfo.link; 
							d.setPositiveButton("이동", new OpenNoticeListener(this));
						}
						
						d.setNeutralButton("더이상 보지 않기", new SuppressNoticeListener(this));
						d.setNegativeButton("닫기", new CancelDialogListener(this));
						
						d.show();
					}
				}
			}
		}

		super.onPostExecute(arg0);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// Cleared before each check so that only the latest server answer can force an update.
		activity.app.getSettings().forceUpdate = false;
	}
}
