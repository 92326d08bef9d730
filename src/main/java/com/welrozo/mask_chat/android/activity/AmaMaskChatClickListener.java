package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class AmaMaskChatClickListener implements View.OnClickListener {
    final ProfilePopup owner;

    AmaMaskChatClickListener(ProfilePopup popup) {
        this.owner = popup;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (((Integer) v.getTag()).intValue() == 0) {
                this.owner.owner.showToast("MASKCHAT 대화를 받지 않도록 설정 되었습니다.");
                return;
            }
            this.owner.dismiss();
            ChatLauncher.startChat(this.owner.owner, this.owner.userId, this.owner.userName, 3, this.owner.userId);
        } catch (Exception e) {
        }
    }
}
