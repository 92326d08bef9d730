/*
 * Opens an email chooser addressed to the support mailbox. The subject carries the app name, and
 * the body is a template that asks for the user's phone number.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrozo.mask_chat.R;

final class SupportEmailListener implements View.OnClickListener {
    final MoreTab owner;

    SupportEmailListener(MoreTab moreTab) {
        this.owner = moreTab;
    }

    @Override
	public final void onClick(View v) {
        String mailto = "mailto:help@support.example";
        try {
            Uri uri = Uri.parse(mailto);
            Intent intent = new Intent("android.intent.action.SEND", uri);
            intent.putExtra("android.intent.extra.SUBJECT", String.valueOf(owner.ucsView.getString(R.string.app_name)) + " 관리자에게 문의하기");
            // On Intent, setType clears any data URI set earlier, so the intent carries only the
            // type, and the recipient comes from the EMAIL extra.
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"help@support.example"});
            intent.putExtra("android.intent.extra.TEXT", "사용중인 전화번호를 알려주시길 바랍니다.\r\n" + "사용중인 전화번호 : \r\n\r\n" + "[문의내용]\r\n");
            owner.ucsView.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (Exception e) {
        }
    }
}
