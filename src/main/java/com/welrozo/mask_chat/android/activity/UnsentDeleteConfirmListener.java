/*
 * Deletes the pending unsent message after the user confirms. The stored record is removed first.
 * Only if that succeeds is the matching message removed from the chat list, the list redrawn and
 * the main screen's unread count refreshed.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class UnsentDeleteConfirmListener implements DialogInterface.OnClickListener {

	UnsentDeleteConfirmListener(MessageMenuChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	final MessageMenuChoiceListener choiceListener;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Storage is keyed by direction and uniqKey. If this returns false, the list is left
			// as is.
			if (UCSApplication.getInstance().getLocalStore().deleteTransactionsByInout(choiceListener.menuListener.adapter.chatActivity.pendingItem.direction, choiceListener.menuListener.adapter.chatActivity.pendingItem.uniqKey)) {
				boolean dataChanged = false;

				// Scans from the end and stops at the first match, so at most one entry with the
				// same direction and uniqKey is removed. With two entries sharing a key, only the
				// later one goes.
				for (int i = choiceListener.menuListener.adapter.chatActivity.messages.size() - 1; i >= 0; i--) {
					ChatPacket iter = (ChatPacket)choiceListener.menuListener.adapter.chatActivity.messages.get(i);
					if (iter.direction == choiceListener.menuListener.adapter.chatActivity.pendingItem.direction && iter.uniqKey.equals(choiceListener.menuListener.adapter.chatActivity.pendingItem.uniqKey)) {
						choiceListener.menuListener.adapter.chatActivity.messages.remove(iter);
						dataChanged = true;
						break;
					}
				}

				// Notifies the adapter only when an entry was actually removed, so a message that
				// was stored but not listed causes no redraw.
				if (dataChanged) {
					choiceListener.menuListener.adapter.chatActivity.adapter.notifyDataSetChanged();
				}

				// Runs whenever the stored delete succeeded, even if no list entry matched.
				UCSView mainActivity = UCSView.findByClass(activity_main.class);
				if (mainActivity != null) {
					((activity_main)mainActivity).refreshUnreadCount();
				}
			}

			// Reached whether or not the stored delete succeeded; only an exception skips the
			// dismiss.
			dialog.dismiss();
		}
		catch (Exception e) {

		}
	}

}
