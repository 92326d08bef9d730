/*
 * Handles the choice made in the sent-message menu. Item 0 resends the activity's pendingItem and
 * closes the menu. Any other item opens a delete confirmation whose buttons lead to the
 * unsent-delete listeners.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrozo.mask_chat.R;

final class MessageMenuChoiceListener implements DialogInterface.OnClickListener {

	MessageMenuChoiceListener(MessageMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	final MessageMenuListener menuListener;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// MessageMenuListener set pendingItem when the menu opened, so the resend targets the
			// message that was tapped.
			menuListener.adapter.chatActivity.sendItem(menuListener.adapter.chatActivity.pendingItem);

			dialog.dismiss();
		}
		else {

			AlertDialog.Builder builder = new AlertDialog.Builder(menuListener.adapter.chatActivity);
			builder.setTitle(R.string.app_name);
			builder.setMessage("선택한 메시지를 삭제 하시겠습니까?");
			builder.setPositiveButton("예", new UnsentDeleteConfirmListener(this));
			builder.setNegativeButton("아니요", new UnsentDeleteCancelListener(this));
			builder.show();
		}
	}
}
