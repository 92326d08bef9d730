/*
 * Close button of the profile popup: it dismisses the popup first, then plays the button click
 * sound.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class ProfileCloseClickListener implements View.OnClickListener {
	final ProfilePopupView popup;

    ProfileCloseClickListener(ProfilePopupView profilepopupview) {
        popup = profilepopupview;
    }

    public final void onClick(View view) {
        popup.dismiss();
        SoundPlayer.playButtonClick();
    }
}
