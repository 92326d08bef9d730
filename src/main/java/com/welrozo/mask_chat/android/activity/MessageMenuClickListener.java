/*
 * Handles the copy/delete menu for text messages, acting on activity.pendingItem: row 0 copies its
 * body, row 1 opens a yes/no confirmation whose positive button deletes through
 * CopyDeleteConfirmListener.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.welrozo.mask_chat.R;

final class MessageMenuClickListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener parent;
	
	MessageMenuClickListener(MessageLongClickListener parent0) {
		parent = parent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			if(which == 0) {
				// Uses the android.text ClipboardManager, which sets the clip as plain text.
				ClipboardManager clipboard = (ClipboardManager) parent.activity.getSystemService(Context.CLIPBOARD_SERVICE);  
				clipboard.setText(parent.activity.pendingItem.body); 
			}
			else if(which == 1) {
	           // Nothing is deleted here; removal happens only if the confirmation's positive
	           // button is pressed.
	           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent.activity);
	    	   alertDialogBuilder.setTitle(R.string.app_name);
	    	   alertDialogBuilder.setMessage("선택한 메시지를 삭제 하시겠습니까?");
	    	   alertDialogBuilder.setPositiveButton("예", new CopyDeleteConfirmListener(this));
	    	   alertDialogBuilder.setNegativeButton("아니요", new MessageMenuCancelListener(this));
	    	   alertDialogBuilder.show();
			}
			// The menu is dismissed for every row, after any confirmation dialog has already been
			// shown.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
