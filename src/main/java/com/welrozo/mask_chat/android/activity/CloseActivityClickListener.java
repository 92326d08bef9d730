/*
 * Handles a close button by playing the button click sound first and then finishing the
 * notification activity.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

/**
 * 창 닫기 버튼 처리
 * 
 */
final class CloseActivityClickListener implements View.OnClickListener {
	final activity_notify activity;
	CloseActivityClickListener(activity_notify activity) {
		this.activity = activity;
	}
	
	@Override	public final void onClick(View v) {

		SoundPlayer.playButtonClick();
		
		activity.finish();
	}
}
