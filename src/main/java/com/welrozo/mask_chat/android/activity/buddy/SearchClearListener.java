/*
 * Clear button of the Ama search box: it empties the text and hides the soft keyboard.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchClearListener implements View.OnClickListener {
    final AmaScreen owner;

    SearchClearListener(AmaScreen amaScreen) {
        this.owner = amaScreen;
    }

    @Override
	public final void onClick(View v) {
        try {
            // Setting empty text fires SearchTextWatcher, which hides this button and reloads the
            // list with empty search text.
            this.owner.searchBox.setText("");
            ((InputMethodManager) owner.ucsView.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(owner.searchBox.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
