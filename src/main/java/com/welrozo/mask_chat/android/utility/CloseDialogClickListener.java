/*
 * Dismisses the dialog that delivered the click, whatever button or item was pressed;
 * ShareDialogHelper uses it for its close button.
 */
package com.welrozo.mask_chat.android.utility;

import android.content.DialogInterface;

//========================================================================================
final class CloseDialogClickListener implements DialogInterface.OnClickListener {
	//------------------------------------------------------------------------------------	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
//========================================================================================
