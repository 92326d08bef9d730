/*
 * Handles the positive button of the leave confirmation. Unlike DeleteRoomListener, it sends
 * nothing. It deletes the selected room's transactions from the local store, drops the matching
 * row from ChatTab.rooms and refreshes the main screen's unread count.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class LeaveRoomListener implements DialogInterface.OnClickListener
{
	final RoomMenuListener owner;

	LeaveRoomListener(RoomMenuListener paramRoomMenuListener) {
		this.owner = paramRoomMenuListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		try {
			String peerId = this.owner.owner.owner.selected.sendId;
			if (this.owner.owner.owner.selected.direction == 0) {
				peerId = this.owner.owner.owner.selected.recvId;
			}
			// The list and badge update only when the local delete returns true. The dialog is
			// dismissed either way unless an exception is thrown before that point.
			if (UCSApplication.getInstance().getLocalStore()
					.deleteTransactionsByType(
							this.owner.owner.owner.selected.messageType, peerId)) {
				// Matches on type and on memo equal to the peer id, and stops after the first
				// removal from the end.
				for (int j = this.owner.owner.owner.rooms.size() - 1; j >= 0; j--) {
					ChatPacket packet = (ChatPacket) this.owner.owner.owner.rooms
							.get(j);

					if ((packet.messageType != this.owner.owner.owner.selected.messageType)
							|| (!packet.memo.equals(peerId)))
						continue;
					this.owner.owner.owner.rooms.remove(packet);
					this.owner.owner.owner.adapter.notifyDataSetChanged();
					break;
				}
				UCSView localUCSView = UCSView.findByClass(activity_main.class);
				if (localUCSView != null) {
					 activity_main localactivity_main = (activity_main) localUCSView;
					localactivity_main.refreshUnreadCount();
				}
			}

			paramDialogInterface.dismiss();
		} catch (Exception localException) {
		}
	}
}
