package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

/**
 * 동작 버튼 처리
 * 
 */
final class ActionClickListener implements View.OnClickListener {
	final ProfilePopup activity;
	ActionClickListener(ProfilePopup activity) {
		this.activity = activity;
	}
	
	@Override	public final void onClick(View v) {
		// Any action button just closes the popup and plays the click sound.
		activity.dismiss();
		
		SoundPlayer.playButtonClick();
	}
}
