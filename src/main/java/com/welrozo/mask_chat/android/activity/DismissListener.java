/*
 * Dialog button listener that dismisses its dialog whichever button was pressed.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	
	final ReleaseClickListener item;
	
	DismissListener(ReleaseClickListener item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
	
}
