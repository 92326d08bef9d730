/*
 * Acts on the item chosen in the long-press room menu, reading the room from ChatTab.selected.
 * Item 0 opens the chat with ChatLauncher. Item 1 asks for confirmation with LeaveRoomListener as
 * the positive button. Item 2 asks the same question but confirms with DeleteRoomListener. Each
 * branch works out the peer id and the display name in the same way.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.ChatLauncher;
import com.welrozo.mask_chat.android.application.UCSApplication;

final class RoomMenuListener implements DialogInterface.OnClickListener
{
  final RoomLongClickListener owner;

  RoomMenuListener(RoomLongClickListener roomLongClickListener)
  {
    this.owner = roomLongClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // paramInt is the index into the array RoomLongClickListener passed. Index 2 exists only for
      // types 0 and 2.
      if (paramInt == 0)
      {
        String peerId = owner.owner.selected.sendId;
        if (owner.owner.selected.direction == 0) {
          peerId = owner.owner.selected.recvId;
        }
        // Name: filePath when it is not empty, otherwise the user manager's nickname for the peer
        // id.
        String name = owner.owner.selected.filePath;
        if (name.equals("")) {
          name = UCSApplication.getInstance().getUserManager().getUserNickname(peerId);
        }
        ChatLauncher.startChat(owner.owner.ucsView, peerId, name, owner.owner.selected.messageType, owner.owner.selected.fileName);
      } else if (paramInt == 1) {
          String peerId = owner.owner.selected.sendId;
        if (owner.owner.selected.direction == 0) {
          peerId = owner.owner.selected.recvId;
        }
        String name = owner.owner.selected.filePath;
        if (name.equals("")) {
          name = UCSApplication.getInstance().getUserManager().getUserNickname(peerId);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.ucsView);
        builder.setTitle(R.string.app_name);
        // The message is the name followed by fixed text. Items 1 and 2 use the same text, and
        // only the positive listener differs.
        builder.setMessage(new StringBuilder(String.valueOf(name)).append("님과 관련된 모든 메시지가 삭제 됩니다. 채팅방에서 나가시겠습니까?").toString());
        builder.setPositiveButton("예", new LeaveRoomListener(this));
        builder.setNegativeButton("아니요", new CloseDialogListener(this));
        builder.show();
      } else if (paramInt == 2) {
          String peerId = owner.owner.selected.sendId;
        if (owner.owner.selected.direction == 0) {
          peerId = owner.owner.selected.recvId;
        }
        String name = owner.owner.selected.filePath;
        if (name.equals("")) {
          name = UCSApplication.getInstance().getUserManager().getUserNickname(peerId);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.ucsView);
        builder.setTitle(R.string.app_name);
        builder.setMessage(new StringBuilder(String.valueOf(name)).append("님과 관련된 모든 메시지가 삭제 됩니다. 채팅방에서 나가시겠습니까?").toString());
        builder.setPositiveButton("예", new DeleteRoomListener(this));
        builder.setNegativeButton("아니요", new CancelDeleteListener(this));
        builder.show();
      }

      // Dismisses the menu after any branch. The confirmation shown by item 1 or 2 is a separate
      // dialog and stays open.
      paramDialogInterface.dismiss();
    }
    catch (Exception localException){}
  }
}
