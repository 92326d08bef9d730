/*
 * Focus listener for the chat input whose handler ignores every focus change.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class InputFocusChangeListener implements View.OnFocusChangeListener {

	final activity_chat activity;
	
	InputFocusChangeListener(activity_chat activity0) {
		activity = activity0;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}
	
}
