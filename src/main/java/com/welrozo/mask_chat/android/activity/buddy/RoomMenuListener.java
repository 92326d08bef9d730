package com.welrozo.mask_chat.android.activity.buddy;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.ChatLauncher;
import com.welrozo.mask_chat.android.application.UCSApplication;

/**
 * Handles the long-press menu. Indexes follow the array order in RoomLongClickListener: 0 opens
 * the chat, 1 confirms leaving, and 2 confirms a delete that first sends a command over the
 * connection.
 */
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
      // Id and name are resolved the same way as in RoomClickListener.
      if (paramInt == 0)
      {
        String str4 = owner.owner.selected.sendId;
        if (owner.owner.selected.direction == 0) {
          str4 = owner.owner.selected.recvId;
        }
        String str5 = owner.owner.selected.filePath;
        if (str5.equals("")) {
          str5 = UCSApplication.getInstance().getTracker().getUserNickname(str4);
        }
        ChatLauncher.startChat(owner.owner.ucsView, str4, str5, owner.owner.selected.messageType, owner.owner.selected.fileName);
      } else if (paramInt == 1) {
          String str3 = owner.owner.selected.sendId;
        if (owner.owner.selected.direction == 0) {
          str3 = owner.owner.selected.recvId;
        }
        String str6 = owner.owner.selected.filePath;
        if (str6.equals("")) {
          str6 = UCSApplication.getInstance().getTracker().getUserNickname(str3);
        }
        AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(owner.owner.ucsView);
        localBuilder2.setTitle(R.string.app_name);
        // Both confirmations show the same message. Only the positive listener differs.
        localBuilder2.setMessage(new StringBuilder(String.valueOf(str6)).append("님과 관련된 모든 메시지가 삭제 됩니다. 채팅방에서 나가시겠습니까?").toString());
        localBuilder2.setPositiveButton("예", new LeaveRoomListener(this));
        localBuilder2.setNegativeButton("아니요", new CloseDialogListener(this));
        localBuilder2.show();
      } else if (paramInt == 2) {
          String str2 = owner.owner.selected.sendId;
        if (owner.owner.selected.direction == 0) {
          str2 = owner.owner.selected.recvId;
        }
        String str7 = owner.owner.selected.filePath;
        if (str7.equals("")) {
          str7 = UCSApplication.getInstance().getTracker().getUserNickname(str2);
        }
        AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(owner.owner.ucsView);
        localBuilder1.setTitle(R.string.app_name);
        localBuilder1.setMessage(new StringBuilder(String.valueOf(str7)).append("님과 관련된 모든 메시지가 삭제 됩니다. 채팅방에서 나가시겠습니까?").toString());
        localBuilder1.setPositiveButton("예", new DeleteRoomListener(this));
        localBuilder1.setNegativeButton("아니요", new CancelDeleteListener(this));
        localBuilder1.show();
      }

      // The menu is closed in every branch, after any confirmation dialog has been shown.
      paramDialogInterface.dismiss();
    }
    catch (Exception localException){}
  }
}
