/*
 * Plays the button click sound, then finishes activity_web, which closes the web screen.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class WebCloseClickListener implements View.OnClickListener {
    public final void onClick(View view) {
		SoundPlayer.playButtonClick();
		webActivity.finish();
	}
	final activity_web webActivity;
    WebCloseClickListener(activity_web webScreen) {
        webActivity = webScreen;
    }
}
