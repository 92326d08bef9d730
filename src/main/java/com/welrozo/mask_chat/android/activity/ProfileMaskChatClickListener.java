/*
 * Starts a chat with 2 and the number as the last arguments, unless the button's tag is 0, in
 * which case it shows a toast instead.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class ProfileMaskChatClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        try {
            // The tag is the Integer that ProfilePopupView sets from the mask flag: 1 when the
            // flag is "1", otherwise 0.
            if(((Integer)view.getTag()).intValue() == 0) {
                popup.chatView.showToast("MASKCHAT 대화를 받지 않도록 설정 되었습니다.");
            } else {
                popup.dismiss();
                ChatLauncher.startChat(popup.chatView, popup.phoneNumber, popup.userName, 2, popup.phoneNumber);
            }
        } catch (Exception e) {
        }
    }
	final ProfilePopupView popup;
    ProfileMaskChatClickListener(ProfilePopupView profilepopupview) {
        popup = profilepopupview;
    }
}
