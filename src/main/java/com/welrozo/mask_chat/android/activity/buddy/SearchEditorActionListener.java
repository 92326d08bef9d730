/*
 * Editor-action listener that always returns false, leaving every keyboard action, such as done or
 * search, to the field's default handling.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BuddyView owner;

    SearchEditorActionListener(BuddyView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }
}
