/*
 * Closes the profile popup, then opens a chat through ChatLauncher with the profile's number and
 * name, passing 0 and an empty string as the last arguments.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class ProfileChatClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        try {
            popup.dismiss();
            ChatLauncher.startChat(popup.chatView, popup.phoneNumber, popup.userName, 0, "");
        } catch (Exception e) {
        }
	}
	final ProfilePopupView popup;
    ProfileChatClickListener(ProfilePopupView profilepopupview) {
        popup = profilepopupview;
    }
}
