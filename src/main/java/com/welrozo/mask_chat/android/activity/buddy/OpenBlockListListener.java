/*
 * Starts the blocked-user list activity from the More tab's activity when tapped; any failure to
 * start it is ignored.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Intent;
import android.view.View;

import com.welrozo.mask_chat.android.activity.activity_block_userlist;

final class OpenBlockListListener implements View.OnClickListener {
    final MoreTab owner;

    OpenBlockListListener(MoreTab moreTab) {
        this.owner = moreTab;
    }

    @Override
	public final void onClick(View v) {
        try {
            Intent intent = new Intent(owner.ucsView, activity_block_userlist.class);
            owner.ucsView.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
