package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class ProfileVoiceCallListener implements View.OnClickListener {
	final ProfilePopup owner;
	ProfileVoiceCallListener(ProfilePopup profilepopup) {
		super();
        this.owner = profilepopup;
	}
	/**
	 * The popup is dismissed before the chat starts. The mode argument is 1, with an empty extra
	 * string.
	 */
	public final void onClick(View view)
    {
        try
        {
			owner.dismiss();
            ChatLauncher.startChat(this.owner.owner,owner.userId, owner.userName, 1, "");
        }
		catch(Exception exception)
        {

		}
    }
}
