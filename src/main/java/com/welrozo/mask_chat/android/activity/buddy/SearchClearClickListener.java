package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchClearClickListener implements View.OnClickListener {
    final BuddyView owner;

    SearchClearClickListener(BuddyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Setting empty text triggers BuddySearchTextWatcher, which reloads the list and hides
            // this button. The soft keyboard is then closed.
            owner.searchField.setText("");
            ((InputMethodManager) owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(owner.searchField.getWindowToken(), 0);
        } catch (Exception ex) {
            // ignored
        }
    }
}
