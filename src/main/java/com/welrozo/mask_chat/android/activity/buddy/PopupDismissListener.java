/*
 * Clears the Ama screen's popup reference when the profile popup closes, so the next row tap
 * starts with no popup held.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AmaItemClickListener owner;

    PopupDismissListener(AmaItemClickListener amaItemClickListener) {
        this.owner = amaItemClickListener;
    }

    @Override
	public final void onDismiss() {
        this.owner.owner.popup = null;
    }
}
