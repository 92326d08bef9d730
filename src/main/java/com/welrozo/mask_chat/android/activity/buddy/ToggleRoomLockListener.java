/*
 * Toggles the lock entry of the room stored as the clicked view's tag by RoomAdapter. An existing
 * entry for its memo and fileName is deleted; otherwise one is inserted with its type.
 * notifyDataSetChanged then redraws the lock buttons from the store.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class ToggleRoomLockListener implements View.OnClickListener
{
  final RoomAdapter owner;

  ToggleRoomLockListener(RoomAdapter paramRoomAdapter)
  {
    this.owner = paramRoomAdapter;
  }

  public final void onClick(View paramView)
  {
    try
    {
      // If the tag is not a ChatPacket, the cast throws and the exception is swallowed, leaving
      // the store unchanged.
      ChatPacket localChatPacket = (ChatPacket)paramView.getTag();
      LocalStore localLocalStore = UCSApplication.getInstance().getLocalStore();
      if (localLocalStore.existsLockChat(localChatPacket.memo, localChatPacket.fileName)) {
          localLocalStore.deleteLockChat(localChatPacket.memo, localChatPacket.fileName);
      } else {
          localLocalStore.insertLockChat(localChatPacket.messageType, localChatPacket.memo, localChatPacket.fileName);
      }
      this.owner.notifyDataSetChanged();
    }
    catch (Exception localException){}
  }
}
