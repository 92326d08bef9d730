/*
 * Touch interceptor that PopupController installs on its window, so that a touch landing outside
 * the popup closes it.
 */
package com.welrozo.mask_chat.android.utility;

import android.view.MotionEvent;
import android.view.View;

//========================================================================================
final class DismissOnTouchListener implements View.OnTouchListener {
	//------------------------------------------------------------------------------------	
	DismissOnTouchListener(PopupController owner) {
		this.owner = owner;
	}

	//------------------------------------------------------------------------------------
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// An outside touch is consumed by returning true after dismissing; any other event returns
		// false, so the popup handles it normally.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popupWindow.dismiss();

			return true;
		}

		return false;
	}

	//------------------------------------------------------------------------------------
	final PopupController owner;
}
//========================================================================================
