/*
 * Dismisses the confirmation dialog and does nothing else. RoomMenuListener sets it as the
 * negative button of the item 2 confirmation, so no delete is sent.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

final class CancelDeleteListener
  implements DialogInterface.OnClickListener
{
  final RoomMenuListener owner;

  CancelDeleteListener(RoomMenuListener paramRoomMenuListener)
  {
    this.owner = paramRoomMenuListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
