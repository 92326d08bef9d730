/*
 * Filters the buddy list as the user types: after every edit it stores the text as
 * activity_main.searchFilter, asks the activity to reload the buddy list, and shows the clear
 * button only while the filter is non-empty.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welrozo.mask_chat.android.activity.activity_main;

final class BuddySearchTextWatcher implements TextWatcher {
    final BuddyView owner;

    BuddySearchTextWatcher(BuddyView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        try {
            ((activity_main)this.owner.activity).searchFilter = editable.toString();
            ((activity_main)this.owner.activity).reloadBuddyList();
            // An exception from the reload skips this update, leaving the clear button as it was.
            if (((activity_main)this.owner.activity).searchFilter.length() > 0) {
                this.owner.clearButton.setVisibility(View.VISIBLE);
                return;
            }
            this.owner.clearButton.setVisibility(View.GONE);
        }
        catch (final Exception ex) {}
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged do nothing.
     */
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
