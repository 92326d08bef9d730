/*
 * Records a finger-down on the chat list in activity.touched, one of the two flags
 * ChatScrollListener needs before loading older history.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {

	final activity_chat activity;
	
	ChatTouchListener(activity_chat activity0) {
		activity = activity0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.touched = true;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks normally.
		return false;
	}
	
}
