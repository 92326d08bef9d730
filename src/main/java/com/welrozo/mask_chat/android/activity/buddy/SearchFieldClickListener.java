/*
 * Makes the search field's cursor visible when the field is tapped; any exception, such as a null
 * searchField, is ignored.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;

final class SearchFieldClickListener implements View.OnClickListener {
    final BuddyView owner;

    SearchFieldClickListener(BuddyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            owner.searchField.setCursorVisible(true);
        } catch (Exception ex) {
            // ignored
        }
    }
}
