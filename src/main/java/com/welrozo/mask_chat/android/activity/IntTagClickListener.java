/*
 * Click listener that unboxes its view's Integer tag and discards the value; a null or non-Integer
 * tag throws.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class IntTagClickListener implements View.OnClickListener {
	IntTagClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		((Integer)v.getTag()).intValue();
	}

}
