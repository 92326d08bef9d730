/*
 * Handles the wrong-password dialog. Registration required, a session reset and finishing the
 * handler's activity happen before the dialog closes, on any screen. The register screen opens
 * only when the main screen is in front.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrozo.mask_chat.android.application.UCSApplication;

final class ReregisterDialogListener implements DialogInterface.OnClickListener {
	final MainMessageHandler handler;
	ReregisterDialogListener(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		handler.activity.app.getSettings().registerRequired = true;
		handler.activity.app.resetSession();
		handler.activity.finish();

		dialog.dismiss();
		
		UCSView view = UCSView.getCurrent();

		// 메인 화면일 때만 등록 화면으로 이동
		if (view.getClass() == activity_main.class) {
			UCSApplication app = UCSApplication.getInstance();
			
			app.resetSession();
			
			view.startActivity(new Intent(view, activity_register.class));
			view.finish();
		}
	}
}
