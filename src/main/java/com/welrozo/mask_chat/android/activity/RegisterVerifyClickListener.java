/*
 * Handles the verify button on the register screen. An empty phone number field gets an alert. At
 * step 0 with a number entered, a non-empty country code starts RequestAuthCodeTask, while an
 * empty one gets an alert saying the country cannot be verified. At any other step a filled-in
 * number does nothing, and any exception is caught.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.welrozo.mask_chat.R;

final class RegisterVerifyClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        try {
			if(((EditText)registerActivity.findViewById(R.id.EditTextUserID)).getText().toString().equals("")) {
				AlertDialog.Builder alertdialog = new AlertDialog.Builder(registerActivity);
				alertdialog.setTitle(registerActivity.getString(R.string.app_name));
				alertdialog.setMessage("휴대전화 번호를 입력 하여 주십시오.");
				alertdialog.setPositiveButton("확인", new RegisterEmptyPhoneDismissListener(this));
				alertdialog.show();
			} else if(registerActivity.step == 0) {
				// lcCode is saved before the empty check, so it is stored even when empty.
				registerActivity.lcCode = registerActivity.lcodeView.getText().toString();
				if(!registerActivity.lcodeView.getText().toString().equals("")) {
                    new RequestAuthCodeTask(this).execute();
				} else {
					AlertDialog.Builder alertdialog = new AlertDialog.Builder(registerActivity);
					alertdialog.setTitle(registerActivity.getString(R.string.app_name));
					alertdialog.setMessage("현재 선택한 국가는 인증 할 수 없습니다.");
					alertdialog.setPositiveButton("닫기", new UnsupportedCountryDismissListener(this));
					alertdialog.show();
				}
			}
        } catch (Exception e) {
        }
    }
	final activity_register registerActivity;

    RegisterVerifyClickListener(activity_register registerview) {
        registerActivity = registerview;
    }
}
