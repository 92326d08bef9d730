/*
 * Runs when the block dialog is confirmed. It sends the profile's number and name to
 * NotifyService. On a positive result it posts message 113 with the number to the main activity
 * and closes the profile popup.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.NotifyService;

final class BlockConfirmListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which)
    {
            NotifyService service = new NotifyService();
            // The item string is the number, a tab, then the name. For example, number 0101234 and
            // name abc give "0101234\tabc".
            BaseResult result = service.setAlarmItem(this.parentListener.popup.phoneNumber + ProfilePopupView.tab + this.parentListener.popup.userName);
            if (result != null && result.getResult())
            {
                activity_main.postToActivity(Message2.create(113, parentListener.popup.phoneNumber));
                parentListener.popup.baseView.dismiss();
            }
	}
	final ProfileBlockClickListener parentListener;

    BlockConfirmListener(ProfileBlockClickListener profileblocklistener)
    {
        parentListener = profileblocklistener;
    }
}
