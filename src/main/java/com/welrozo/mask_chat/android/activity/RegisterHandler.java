/*
 * Reacts to numbered status messages for the registration activity, on the looper of the thread
 * that created the handler. Codes 7, 8, 31 and 33 show a toast and close the progress dialog.
 * Codes 32 and 34 close the dialog, open activity_main and finish this activity. Codes 100 and 104
 * only toast. Code 116 carries a country code that fills the calling-code field and the country
 * button. Other codes are ignored.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.utility.CountryInfo;

final class RegisterHandler extends Handler {
    final activity_register activity;

    RegisterHandler(activity_register registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                Toast.makeText(this.activity, "이미 가입된 전화번호입니다. 패스워드를 확인하여 주십시오", Toast.LENGTH_SHORT).show();
                // The dialog is dismissed and the field set to null, so a later message does not
                // dismiss it again. When no dialog is open, only the toast appears.
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                    return;
                }
                return;
            case 8:
                Toast.makeText(this.activity, "이미 가입된 전화번호입니다. 패스워드를 확인하여 주십시오", Toast.LENGTH_SHORT).show();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                    return;
                }
                return;
            case 31:
                Toast.makeText(this.activity, "사용하려는 번호는 이미 접속중입니다. 전화번호를 다시 확인하여 주십시오.", Toast.LENGTH_SHORT).show();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                    return;
                }
                return;
            case 32:
                Toast.makeText(this.activity, "다시 로그인을 시도 합니다.", Toast.LENGTH_SHORT).show();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                }
                // Unlike the error codes, 32 moves on to activity_main and finishes this activity,
                // leaving registration.
                Intent intent = new Intent(this.activity, activity_main.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            case 33:
                Toast.makeText(this.activity, "회원 가입에 실패 하였습니다. 다시 시도 하여 주십시오.", Toast.LENGTH_SHORT).show();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                    return;
                }
                return;
            case 34:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                }
                // For 34 the dialog is closed before the toast. Finishing after startActivity
                // removes registration from the back stack.
                Toast.makeText(this.activity, "회원 가입 되었습니다.", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(this.activity, activity_main.class);
                this.activity.startActivity(intent2);
                this.activity.finish();
                return;
            case 100:
                Toast.makeText(this.activity, "서비스 연결 상태가 좋지 않습니다.", Toast.LENGTH_SHORT).show();
                return;
            case 104:
                Toast.makeText(this.activity, "서비스 연결 상태가 좋지 않습니다.", Toast.LENGTH_SHORT).show();
                return;
            case 116:
                // msg.obj must be a Message2 here, or a ClassCastException is thrown. A null
                // payload leaves both fields unchanged.
                Message2 message = (Message2) msg.obj;
                if (message.payload != null) {
                    // Both lookups take the NCode value from the payload's ContentValues.
                    // CountryInfo maps it to the calling code shown in lcodeView and the name
                    // shown on selectLcButton.
                    String ccode = ((ContentValues) message.payload).getAsString("NCode");
                    String lccode = CountryInfo.getCallingCode(ccode);
                    this.activity.lcodeView.setText(lccode);
                    String cname = CountryInfo.getCountryName(ccode);
                    this.activity.selectLcButton.setText(cname);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
