/*
 * Opens the share dialog from the More tab's activity when the invite control is tapped; any error
 * is ignored.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;

import com.welrozo.mask_chat.android.utility.ShareDialogHelper;

final class InviteClickListener implements View.OnClickListener {
    final MoreTab owner;

    InviteClickListener(MoreTab moreTab) {
        this.owner = moreTab;
    }

    @Override
    public final void onClick(View view) {
        try {
            ShareDialogHelper.showShareDialog(owner.ucsView);
        } catch (Exception e) {
        }
    }
}
