package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class AmaChatClickListener implements View.OnClickListener {
	final ProfilePopup popup;
	AmaChatClickListener(ProfilePopup popup) {
		super();
        this.popup = popup;
	}
	/**
	 * The popup is dismissed before the chat starts. The mode argument is 1, with an empty extra
	 * string.
	 */
	public final void onClick(View view)
    {
        try
        {
			popup.dismiss();
            ChatLauncher.startChat(this.popup.owner,popup.userId, popup.userName, 1, "");
        }
		catch(Exception exception)
        {

		}
    }
}
