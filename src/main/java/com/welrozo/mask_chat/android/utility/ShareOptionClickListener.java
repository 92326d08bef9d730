/*
 * Handles a pick in the share dialog by launching the matching invite intent with the context and
 * text fields of ShareDialogHelper. Any exception, such as no app being able to handle the intent,
 * is ignored.
 */
package com.welrozo.mask_chat.android.utility;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.share.link.KakaoInviteLink;

//========================================================================================
final class ShareOptionClickListener implements DialogInterface.OnClickListener {
	//------------------------------------------------------------------------------------	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			if (which == 0) {
				// Builds the invite from the shared store links, package name, version and intro
				// text, encoded as UTF-8.
				KakaoInviteLink kakao = new KakaoInviteLink(ShareDialogHelper.context, ShareDialogHelper.storeLinks, ShareDialogHelper.packageName, ShareDialogHelper.versionName, ShareDialogHelper.introText, "UTF-8");

				// When the invite cannot be sent, a toast explains that the messenger app must be
				// installed.
				if (kakao.isAvailable()) {
					ShareDialogHelper.context.startActivity(kakao.getIntent());
				} else {
					Toast.makeText(ShareDialogHelper.context, "카카오톡으로 초대하기 기능은 카카오톡 어플이 설치 되어 있어야 이용 할 수 있습니다.", Toast.LENGTH_SHORT).show();
				}
			} else if (which == 1) {
		    	final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		    	// The SMS and e-mail bodies are written inline, so edits to
		    	// ShareDialogHelper.storeLinks or introText do not reach them.
		    	sendIntent.putExtra("sms_body", "MASKCHAT 이야기 \r\n\r\n안드로이드 마켓 : https://market.android.com/details?id=com.welrozo.mask_chat&feature=search_result \r\n\r\n 아이폰 : http://itunes.apple.com/kr/app/id583696325?mt=8");
		    	sendIntent.setType("vnd.android-dir/mms-sms");
				ShareDialogHelper.context.startActivity(sendIntent);
			} else if (which == 2) {
				final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "MASKCHAT 친구 초대하기");
				sendIntent.setType("text/csv");
				sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "MASKCHAT 이야기\r\n\r\n안드로이드  마켓 : https://market.android.com/details?id=com.welrozo.mask_chat&feature=search_result \r\n\r\n 아이폰 : http://itunes.apple.com/kr/app/id583696325?mt=8 \r\n\r\n ");
				// A chooser lets the user pick which installed app sends the mail.
				ShareDialogHelper.context.startActivity(Intent.createChooser(sendIntent, "Send email"));
			}
		} catch(Exception e) {
		}
	}
}
//========================================================================================
