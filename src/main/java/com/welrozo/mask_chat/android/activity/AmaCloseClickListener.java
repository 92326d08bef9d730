package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

/**
 * 닫기 버튼 처리
 * 
 */
final class AmaCloseClickListener implements View.OnClickListener {
	final ProfilePopup activity;
	AmaCloseClickListener(ProfilePopup activity) {
		this.activity = activity;
	}
	
	@Override	public final void onClick(View v) {
		// The close button closes the popup and plays the click sound.
		activity.dismiss();
		
		SoundPlayer.playButtonClick();
	}
}
