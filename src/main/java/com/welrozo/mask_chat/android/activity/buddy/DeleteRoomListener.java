/*
 * Handles the positive button of the item 2 confirmation. It sends a request about the selected
 * room over the connection. Only if the send succeeds does it delete the room's stored
 * transactions, drop the matching row from the tab's list and refresh the main screen's unread
 * count. The room is ChatTab.selected, reached through RoomMenuListener and RoomLongClickListener,
 * and set by the long press that opened the menu.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class DeleteRoomListener implements DialogInterface.OnClickListener
{
  final RoomMenuListener owner;

  DeleteRoomListener(RoomMenuListener paramRoomMenuListener)
  {
    this.owner = paramRoomMenuListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // Peer id rule shared by the room listeners: recvId when direction is 0, otherwise sendId.
      String peerId = this.owner.owner.owner.selected.sendId;
      if (this.owner.owner.owner.selected.direction == 0) {
        peerId = this.owner.owner.owner.selected.recvId;
      }
      // Sends the type as text plus the selected room's memo and fileName. Local deletion runs
      // only if send reports success.
      if (MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte)53, (byte)81, String.valueOf(this.owner.owner.owner.selected.messageType), this.owner.owner.owner.selected.memo, this.owner.owner.owner.selected.fileName))
      {
        LocalStore localLocalStore = UCSApplication.getInstance().getLocalStore();
        // The local delete and the list match both use peerId. The dialog is dismissed at the end
        // even when the send or the delete fails, unless an exception was thrown first.
        if (localLocalStore.deleteTransactionsByType(this.owner.owner.owner.selected.messageType, peerId)) {
          // Rows are matched on type and on memo equal to the peer id. Only the first match from
          // the end is removed.
          for (int j = this.owner.owner.owner.rooms.size() - 1; j >= 0; j--) {
            ChatPacket packet = (ChatPacket)this.owner.owner.owner.rooms.get(j);

            if ((packet.messageType != this.owner.owner.owner.selected.messageType) || (!packet.memo.equals(peerId)))
              continue;
            this.owner.owner.owner.rooms.remove(packet);
            this.owner.owner.owner.adapter.notifyDataSetChanged();
            break;
          }
          // When no activity_main view is found, the unread count is not refreshed.
          UCSView localUCSView = UCSView.findByClass(activity_main.class);
          if (localUCSView != null) {
        	  activity_main localactivity_main = (activity_main)localUCSView;
            localactivity_main.refreshUnreadCount();
          }
        }
      }
      paramDialogInterface.dismiss();
    }
    catch (Exception localException){}
  }
}
