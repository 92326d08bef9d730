/*
 * Turns the chat input into a text field and shows the soft keyboard on click, but only while its
 * input type is still TYPE_NULL.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputClickListener implements View.OnClickListener {

	final activity_chat activity;
	
	InputClickListener(activity_chat activity0) {
		activity = activity0;
	}

    @Override
    public final void onClick(View v) {
    	// With TYPE_NULL the field accepts no keyboard input; switching to TYPE_CLASS_TEXT first
    	// lets showSoftInput attach the keyboard. Once switched, later clicks skip this block.
    	if(activity.inputEditText.getInputType() == InputType.TYPE_NULL) {
    		activity.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
             InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.showSoftInput(activity.inputEditText,0);
    	}
    }
	
}
