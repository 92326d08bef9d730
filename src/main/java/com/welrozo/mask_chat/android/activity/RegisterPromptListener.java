/*
 * Handles the unregistered-user dialog by resetting the session. On the main screen it also marks
 * registration as required, resets the session again, finishes the handler's activity and opens
 * the register screen.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrozo.mask_chat.android.application.UCSApplication;

/**
 * 등록 요청 처리 다이얼로그
 * 
 */
final class RegisterPromptListener implements DialogInterface.OnClickListener {
	final MainMessageHandler handler;
	RegisterPromptListener(MainMessageHandler handler) {
		this.handler = handler;
	}
	
	// 등록 요청 처리
	@Override	public final void onClick(DialogInterface dialog, int which) {

		handler.activity.app.resetSession();

		dialog.dismiss();
		
		// On any screen other than the main one, only the session reset and the dialog dismiss
		// take effect.
		UCSView view = UCSView.getCurrent();

		// 메인 화면일 때만 등록 화면으로 이동
		if (view.getClass() == activity_main.class) {
			handler.activity.app.getSettings().registerRequired = true;
			UCSApplication app = UCSApplication.getInstance();

			app.resetSession();

			handler.activity.finish();
			view.startActivity(new Intent(view, activity_register.class));
			view.finish();

		}
	}
}
