/*
 * Sends the typed text through activity.sendTextMessage when the send view is clicked; an empty
 * input field does nothing.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

	final activity_chat activity;
	
	SendClickListener(activity_chat activity0) {
		activity = activity0;
	}

    @Override
    public final void onClick(View v) {
    	if(activity.inputEditText.getText().length() > 0) {
    	    activity.sendTextMessage();
    	}
    }
	
}
