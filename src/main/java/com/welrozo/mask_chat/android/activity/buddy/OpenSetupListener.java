/*
 * Starts the setup activity from the More tab's activity. Unlike its sibling listeners it has no
 * try-catch, so an exception from startActivity reaches the click dispatcher.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Intent;
import android.view.View;

import com.welrozo.mask_chat.android.activity_temp.activity_setup;

final class OpenSetupListener implements View.OnClickListener {
    final MoreTab owner;

    OpenSetupListener(MoreTab moreTab) {
        this.owner = moreTab;
    }

    @Override
	public final void onClick(View v) {
        Intent intent = new Intent(owner.ucsView, activity_setup.class);
        owner.ucsView.startActivity(intent);
    }
}
