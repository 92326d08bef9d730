/*
 * Shows the search box cursor when the box is tapped; any error is ignored.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;

final class SearchFocusListener implements View.OnClickListener {
    final AmaScreen owner;

    SearchFocusListener(AmaScreen amaScreen) {
        this.owner = amaScreen;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.owner.searchBox.setCursorVisible(true);
        } catch (Exception e) {
        }
    }
}
