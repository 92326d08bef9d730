/*
 * Keeps the Ama screen's searchText in step with the search box and reruns the all-entries load
 * after every edit; of its three callbacks, only afterTextChanged acts.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welrozo.mask_chat.android.activity.activity_main;

final class SearchTextWatcher implements TextWatcher {
    final AmaScreen owner;

    SearchTextWatcher(AmaScreen amaScreen) {
        this.owner = amaScreen;
    }

    @Override
	public final void afterTextChanged(Editable s) {
        try {
            // Every edit starts a new load, including the one that empties the box. The clear
            // button is shown only while the text is non-empty.
            this.owner.searchText = s.toString();
            if (this.owner.searchText.length() > 0) {
                this.owner.searchClear.setVisibility(View.VISIBLE);
            } else {
                this.owner.searchClear.setVisibility(View.GONE);
            }
            this.owner.loadAllAma();
        } catch (Exception e) {
        }
    }

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
