/*
 * Close button for the profile screen: it plays the shared button click sound, then finishes the
 * activity without saving anything.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class ProfileCloseListener implements View.OnClickListener {
    final activity_profile activity;

    ProfileCloseListener(activity_profile profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View arg0) {
        SoundPlayer.playButtonClick();
        this.activity.finish();
    }
}
