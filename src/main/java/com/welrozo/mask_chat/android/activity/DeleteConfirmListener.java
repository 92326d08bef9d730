/*
 * Positive-button handler of the delete confirmation reached from the delete-only menu. It removes
 * the message held in activity.pendingItem from the local store and, only when that succeeds, from
 * the on-screen list, then refreshes the main screen's unread count if that screen is found.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteMenuClickListener parent;
	
	DeleteConfirmListener(DeleteMenuClickListener parent0) {
		parent = parent0;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Rows are keyed by direction (INOUT) and uniqKey (UNIQ_KEY), as in CopyDeleteConfirmListener.
			if(UCSApplication.getInstance().getLocalStore().deleteTransactionsByInout(parent.parent.activity.pendingItem.direction, parent.parent.activity.pendingItem.uniqKey)) {
				// Walks from the newest entry backwards and breaks after the first match, so at
				// most one list entry is removed and the adapter is notified once.
				for(int i = parent.parent.activity.messages.size() - 1; i >= 0; i--) {
					ChatPacket item = (ChatPacket)parent.parent.activity.messages.get(i);
					if(item.direction == parent.parent.activity.pendingItem.direction && item.uniqKey.equals(parent.parent.activity.pendingItem.uniqKey)) {
						parent.parent.activity.messages.remove(item);
						parent.parent.activity.adapter.notifyDataSetChanged();
						break;
					}
				}
		        UCSView view = UCSView.findByClass(activity_main.class);
		        if(view != null) {
		        	((activity_main)view).refreshUnreadCount();
		        }
			}
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
