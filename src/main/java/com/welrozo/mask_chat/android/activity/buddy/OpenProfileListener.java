/*
 * Starts the profile activity from the More tab's activity when tapped, ignoring any failure to
 * start it.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Intent;
import android.view.View;

import com.welrozo.mask_chat.android.activity.activity_profile;

final class OpenProfileListener implements View.OnClickListener {
    final MoreTab owner;

    OpenProfileListener(MoreTab moreTab) {
        this.owner = moreTab;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(owner.ucsView, activity_profile.class);
            owner.ucsView.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
