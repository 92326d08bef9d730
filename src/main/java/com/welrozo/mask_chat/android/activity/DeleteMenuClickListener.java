/*
 * Handles the single row of the delete-only menu by opening a yes/no confirmation whose positive
 * button deletes through DeleteConfirmListener.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrozo.mask_chat.R;

final class DeleteMenuClickListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener parent;
	
	DeleteMenuClickListener(MessageLongClickListener parent0) {
		parent = parent0;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Index 0 is the menu's only row; any other index just closes the menu.
			if(which == 0) {
	           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent.activity);
	    	   alertDialogBuilder.setTitle(R.string.app_name);
	    	   alertDialogBuilder.setMessage("선택한 메시지를 삭제 하시겠습니까?");
	    	   alertDialogBuilder.setPositiveButton("예", new DeleteConfirmListener(this));
	    	   alertDialogBuilder.setNegativeButton("아니요", new DeleteCancelListener(this));
	    	   alertDialogBuilder.show();
			}
			// The menu is dismissed for every index, after the confirmation dialog has already
			// been shown.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
