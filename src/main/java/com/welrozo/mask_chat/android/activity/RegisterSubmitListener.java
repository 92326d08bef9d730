/*
 * Validates the registration form and, outside modify mode, registers the user through
 * SmsAuthService.regUserCheck. Checks run in a fixed order: phone empty, phone under 10
 * characters, password empty, password under 5 characters. The first check that fails shows a
 * dialog and focuses its field. On success the id and password go into the mask_chat shared
 * preferences, UserInfo.load is called and activity_main replaces this screen. A server rejection
 * shows the server's message, and any exception hides the loading layout and toasts.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.SmsAuthService;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class RegisterSubmitListener implements View.OnClickListener {
    final activity_register activity;

    RegisterSubmitListener(activity_register registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        BaseResult mr;
        try {
            SoundPlayer.playButtonClick();
            EditText userIDView = (EditText) this.activity.findViewById(R.id.EditTextUserID);
            EditText userPWDView = (EditText) this.activity.findViewById(R.id.editTextUserPWD);
            String userID = userIDView.getText().toString();
            String userPWD = userPWDView.getText().toString();
            // Because of the else-if chain, only the first failing rule is reported. For example,
            // an empty phone with a short password shows just the phone dialog.
            if (userID.equals("")) {
                AlertDialog.Builder ad = new AlertDialog.Builder(this.activity);
                ad.setTitle(R.string.app_name);
                ad.setMessage("전화번호를 입력해주세요");
                ad.setPositiveButton("닫기", new SubmitEmptyPhoneDismissListener(this));
                ad.show();
                userIDView.requestFocus();
            } else if (userID.length() < 10) {
                AlertDialog.Builder ad2 = new AlertDialog.Builder(this.activity);
                ad2.setTitle(R.string.app_name);
                ad2.setMessage("전화번호는 최소 10 자리 이상 입력 하여 주십시오.");
                ad2.setPositiveButton("닫기", new SubmitShortPhoneDismissListener(this));
                ad2.show();
                userIDView.requestFocus();
            } else if (userPWD.equals("")) {
                AlertDialog.Builder ad3 = new AlertDialog.Builder(this.activity);
                ad3.setTitle(R.string.app_name);
                ad3.setMessage("암호를 입력해주세요");
                ad3.setPositiveButton("닫기", new SubmitEmptyPasswordDismissListener(this));
                ad3.show();
                userPWDView.requestFocus();
            } else if (userPWD.length() < 5) {
                AlertDialog.Builder ad4 = new AlertDialog.Builder(this.activity);
                ad4.setTitle(R.string.app_name);
                ad4.setMessage("암호는 최소 5자리 이상 입력 하여 주십시오");
                ad4.setPositiveButton("닫기", new SubmitShortPasswordDismissListener(this));
                ad4.show();
                userPWDView.requestFocus();
            } else if (!this.activity.mode.equals("modify")) {
                this.activity.statusView.setText("회원 인증 확인 중입니다...");
                this.activity.loadingLayout.setVisibility(View.VISIBLE);
                SmsAuthService sms = new SmsAuthService();
                String authCode = this.activity.app.getSettings().getAuthCode();
                String clientType = this.activity.app.getSettings().getClientType();
                String deviceId = this.activity.app.getSettings().getDeviceId();
                // The calling code is read from lcodeView, which RegisterHandler fills on message
                // 116. It is stored on the activity before the request.
                this.activity.lcCode = this.activity.lcodeView.getText().toString();
                mr = sms.regUserCheck(userID, userPWD, deviceId, authCode, clientType, this.activity.lcCode);
                // A null mr throws on getResult and is handled by the catch, which shows the
                // generic failure toast.
                if (mr.getResult()) {
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    // commit writes synchronously, so the stored id and password are in place
                    // before UserInfo.load runs.
                    SharedPreferences.Editor editor = this.activity.app.getSharedPreferences("mask_chat", Context.MODE_PRIVATE).edit();
                    editor.putString("userID", userIDView.getText().toString());
                    editor.putString("userPWD", userPWDView.getText().toString());
                    editor.commit();
                    UCSApplication.getInstance().getUserInfo().load();
                    Intent i = new Intent(this.activity, activity_main.class);
                    this.activity.startActivity(i);
                    this.activity.finish();
                    return;
                }
                // On rejection the loading layout is hidden first, and the server's getMsg text
                // becomes the dialog body.
                this.activity.loadingLayout.setVisibility(View.GONE);
                AlertDialog.Builder ad5 = new AlertDialog.Builder(this.activity);
                ad5.setTitle(this.activity.getString(R.string.app_name));
                ad5.setMessage(mr.getMsg());
                ad5.setPositiveButton("닫기", new SubmitFailDismissListener(this));
                ad5.show();
            }
        } catch (Exception e) {
            // Any exception ends here, including one from the network call. The loading layout is
            // hidden so the form can be used again.
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.showToast("회원가입에 실패 하였습니다. 다시 시도 하여 주십시오");
        }
    }
}
