package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrozo.mask_chat.android.application.UCSApplication;

/**
 * 이미 연결된 상태 - 다이얼로그 처리
 * 
 */
final class AlreadyConnectedListener implements DialogInterface.OnClickListener {
	final MainMessageHandler handler;
	AlreadyConnectedListener(MainMessageHandler handler) {
		this.handler = handler;
	}

	// 이미 연결된 상태 - 다이얼로그 확인 처리
	@Override	public final void onClick(DialogInterface dialog, int which) {

		handler.activity.app.resetSession();

		dialog.dismiss();
		
		UCSView view = UCSView.getCurrent();

		// 메인 화면일 때만 등록 화면으로 이동
		if (view.getClass() == activity_main.class) {
			// The handler's activity is not finished here. Only the current main view is closed
			// after the register screen starts.
			handler.activity.app.getSettings().registerRequired = true;
			UCSApplication app = UCSApplication.getInstance();

			app.resetSession();

			view.startActivity(new Intent(view, activity_register.class));
			view.finish();

		}
	}
}
