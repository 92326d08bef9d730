/*
 * Handles the three-item photo dialog for the profile activity. Item 0 takes a photo, item 1 picks
 * one, and item 2 calls clearProfileImage. Other positions are ignored. The first two actions
 * match ProfileOptionsDialogListener.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class ProfileThreeOptionDialogListener implements DialogInterface.OnClickListener {
    final activity_profile activity;

    ProfileThreeOptionDialogListener(activity_profile profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        if (position == 0) {
            activity_profile.takePhoto(this.activity);
        } else if (position == 1) {
            activity_profile.pickPhoto(this.activity);
        } else if (position == 2) {
            this.activity.clearProfileImage();
        }
    }
}
