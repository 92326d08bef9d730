/*
 * Opens the two-item menu for a sent message's status button, after storing the button's
 * ChatPacket tag as the activity's pendingItem for the choice listener.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class MessageMenuListener implements View.OnClickListener {

	MessageMenuListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		try {
			// Stored before the dialog is built, so both menu actions read the same message. A tag
			// that is not a ChatPacket throws, and no menu opens.
			adapter.chatActivity.pendingItem = (ChatPacket)v.getTag();

			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.chatActivity);
			builder.setTitle(R.string.app_name);
			builder.setItems(new CharSequence[]{"다시전송", "삭제"}, new MessageMenuChoiceListener(this));
			builder.show();

		}
		catch (Exception e) {

		}
	}
}
