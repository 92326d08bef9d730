/*
 * Toggles mask-chat mode from the profile screen. The button's Integer tag holds the current
 * state, 0 or 1. A tap requests the opposite state through McCommonService.setUsedMaskChat. Only a
 * successful result updates the tag, the Settings flag, the button image and the toast. After a
 * success, the main activity, if registered, is sent message 117.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.McCommonService;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.data.Settings;

final class ProfileMaskToggleListener implements View.OnClickListener {
    final activity_profile activity;

    ProfileMaskToggleListener(activity_profile profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View v) {
        BaseResult result;
        try {
            // A null or non-Integer tag throws here and reaches the catch below, which shows the
            // same failure toast.
            if (((Integer) this.activity.maskChatButton.getTag()).intValue() == 0) {
                result = new McCommonService().setUsedMaskChat(1);
                // A null result is treated the same as a false one. Nothing local changes, so the
                // tag keeps matching the last state the server confirmed.
                if (result == null || !result.getResult()) {
                    this.activity.showToast("MASKCHAT 모드 설정에 실패 하였습니다.");
                } else {
                    this.activity.maskChatButton.setTag(Integer.valueOf(1));
                    // The settings object returned here is discarded; the flag is set through the
                    // static Settings.setMaskChatAllowed.
                    UCSApplication.getInstance().getSettings();
                    Settings.setMaskChatAllowed(true);
                    this.activity.showToast("MASKCHAT 모드가 설정 되었습니다.");
                    this.activity.maskChatButton.setBackgroundResource(R.drawable.btn_prmc_on);
                    // findByClass can return null when no main activity view is registered. In
                    // that case the message is skipped.
                    UCSView activityMain = UCSView.findByClass(activity_main.class);
                    if (activityMain != null) {
                        activityMain.onMessage(Message2.create(117, null));
                    }
                }
            } else {
                result = new McCommonService().setUsedMaskChat(0);
                if (result == null || !result.getResult()) {
                    this.activity.showToast("MASKCHAT 모드 설정에 실패 하였습니다.");
                } else {
                    this.activity.maskChatButton.setTag(Integer.valueOf(0));
                    UCSApplication.getInstance().getSettings();
                    Settings.setMaskChatAllowed(false);
                    this.activity.showToast("MASKCHAT 모드가 해제 되었습니다.");
                    this.activity.maskChatButton.setBackgroundResource(R.drawable.btn_prmc_off);
                    UCSView activityMain = UCSView.findByClass(activity_main.class);
                    if (activityMain != null) {
                        activityMain.onMessage(Message2.create(117, null));
                    }
                }
            }
        } catch (Exception e) {
            this.activity.showToast("MASKCHAT 모드 설정에 실패 하였습니다.");
        }
    }
}
