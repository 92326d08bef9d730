/*
 * Clears the AmaScreen's popup reference, reached through the row click listener, when the member
 * popup closes, so the next tap starts without one.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.widget.PopupWindow;

final class RowPopupDismissListener implements PopupWindow.OnDismissListener {
    final RowClickListener listener;

    RowPopupDismissListener(RowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        this.listener.owner.popup = null;
    }
}
