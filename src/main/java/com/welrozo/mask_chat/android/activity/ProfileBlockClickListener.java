/*
 * Asks the user to confirm blocking the profile's contact. It finds the live activity_main view
 * and builds an alert on it, wiring the confirm button to BlockConfirmListener and the cancel
 * button to BlockCancelListener. If no activity_main view is found, nothing is shown.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;

final class ProfileBlockClickListener implements View.OnClickListener {
    public final void onClick(View view) {
            try {
                UCSView ucsview = UCSView.findByClass(activity_main.class);
                if(ucsview != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ucsview);
                    builder.setTitle(R.string.app_name);
                    String name = popup.userName;
                    String shownName;
                    // An empty name falls back to the phone number, so the message names the
                    // number instead. A non-empty name is shown as given.
                    if (name.equals(""))
                        shownName = popup.phoneNumber;
                    else
                        shownName = name;
                    builder.setMessage(shownName + " 번호를 친구목록에서 차단 하시겠습니까? ");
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
