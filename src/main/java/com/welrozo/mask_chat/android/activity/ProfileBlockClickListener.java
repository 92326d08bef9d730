package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;

final class ProfileBlockClickListener implements View.OnClickListener {
    public final void onClick(View view) {
            try {
                // The confirmation dialog is built on the main activity. If no main activity is
                // open, the tap does nothing.
                UCSView ucsview = UCSView.findByClass(activity_main.class);
                if(ucsview != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ucsview);
                    builder.setTitle(R.string.app_name);
                    String s = popup.userName;
                    String s2;
                    // An empty user name falls back to the phone number in the prompt.
                    if (s.equals(""))
                        s2 = popup.phoneNumber;
                    else
                        s2 = s;
                    StringBuilder stringbuilder = (new StringBuilder(String.valueOf(s2))).append(" 번호를 친구목록에서 차단 하시겠습니까? ");
                    builder.setMessage(stringbuilder.toString());
                    builder.setPositiveButton("확인", new BlockConfirmListener(this));
                    builder.setNegativeButton("닫기", new BlockCancelListener(this));
                    builder.show();
                } else {
                    return;
                }
            } catch (Exception e) {
            }
    }
	final ProfilePopupView popup;

    ProfileBlockClickListener(ProfilePopupView profilepopupview) {
        popup = profilepopupview;
    }
}
