/*
 * Clears the owning BuddyView's popup reference once that popup closes, so the next tap starts
 * with no popup open.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.widget.PopupWindow;

final class BuddyPopupDismissListener implements PopupWindow.OnDismissListener {
    final BuddyItemClickListener parent;

    BuddyPopupDismissListener(BuddyItemClickListener listener) {
        parent = listener;
    }

    @Override
    public final void onDismiss() {
        parent.owner.popup = null;
    }
}
