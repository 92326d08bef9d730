/*
 * Opens the report prompt when the user picture of a received message is tapped, using the
 * ChatPacket that ChatAdapter stores as the picture's tag. Confirming starts a ReportTask through
 * ReportConfirmListener, while declining only closes the dialog.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class ReportClickListener implements View.OnClickListener {
	ReportClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		try {
			ChatPacket item = (ChatPacket)v.getTag();
			// The prompt appears only for items whose sendId equals targetId. A null tag
			// throws, and nothing is shown.
			if (item.sendId.equals(activity_chat.targetId)) {

				// The dialog is built on the chat activity that the adapter holds, with a message
				// that includes the partner's targetName.
				AlertDialog.Builder builder = new AlertDialog.Builder(adapter.chatActivity);
				builder.setTitle(R.string.app_name);
				builder.setMessage(activity_chat.targetName + "님을 신고 하시겠습니까?\r\n - 신고가 완료되면 친구차단됩니다.");
				builder.setPositiveButton("예", new ReportConfirmListener(this));
				builder.setNegativeButton("아니요", new ReportCancelListener(this));
				builder.show();
			}
		}
		catch (Exception e) {

		}
	}
}
