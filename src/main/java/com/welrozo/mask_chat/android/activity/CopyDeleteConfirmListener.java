/*
 * Positive-button handler of the delete confirmation reached from the copy/delete menu. It deletes
 * the long-pressed message held in activity.pendingItem from the local store, removes the matching
 * entry from the on-screen list and asks the main screen, if one is found, to refresh its unread
 * count.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class CopyDeleteConfirmListener implements DialogInterface.OnClickListener {

	final MessageMenuClickListener parent;
	
	CopyDeleteConfirmListener(MessageMenuClickListener parent0) {
		parent = parent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which2) {
		try {
			if(UCSApplication.getInstance().getLocalStore().deleteTransactionsByInout(parent.parent.activity.pendingItem.direction, parent.parent.activity.pendingItem.uniqKey)) {
				// Scans from the end and stops at the first entry matching both direction and
				// uniqKey, so one entry is removed even if duplicates exist; the list is touched
				// only when the store reports a deletion.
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
