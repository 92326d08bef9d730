/*
 * Dismisses the dialog and does nothing else. RoomMenuListener sets it as the negative button of
 * the leave confirmation for item 1, so nothing is deleted.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener
{
  final RoomMenuListener owner;

  CloseDialogListener(RoomMenuListener paramRoomMenuListener)
  {
    this.owner = paramRoomMenuListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
