/*
 * Plays the button-click sound and then finishes the chat activity when the exit view is clicked.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class ExitClickListener implements View.OnClickListener {

	final activity_chat activity;
	
	ExitClickListener(activity_chat activity0) {
		activity = activity0;
	}

    @Override
    public final void onClick(View v) {
        SoundPlayer.playButtonClick();
        activity.finish();
    }
	
}
