/*
 * Dismisses the long-press room menu. RoomLongClickListener sets it as the menu's positive button,
 * so closing the menu deletes nothing and starts no chat.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

final class CloseMenuListener
  implements DialogInterface.OnClickListener
{
  final RoomLongClickListener owner;

  CloseMenuListener(RoomLongClickListener paramRoomLongClickListener)
  {
    this.owner = paramRoomLongClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
