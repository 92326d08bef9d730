/*
 * Shows an invite dialog with three share options and a close button. Static fields hold the
 * context and the text that ShareOptionClickListener reads when an option is picked.
 */
package com.welrozo.mask_chat.android.utility;

import android.app.AlertDialog;
import android.content.Context;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;

//========================================================================================
public final class ShareDialogHelper {
	//------------------------------------------------------------------------------------
	public static void showShareDialog(UCSView context) {
		// Kept statically so the click listener can start activities later; it must be set before
		// any option is clicked.
		ShareDialogHelper.context = context;

		// Any failure while building or showing the dialog is swallowed, and nothing appears.
		try {
			final AlertDialog.Builder alert = new AlertDialog.Builder(context);
	    	alert.setTitle(R.string.app_name);
	    	// The order of shareOptions defines the which index: 0 for KakaoInviteLink, 1 for SMS,
	    	// 2 for e-mail.
	    	alert.setItems(shareOptions, new ShareOptionClickListener());
	    	alert.setNegativeButton("닫기", new CloseDialogClickListener());
	    	alert.show();
		} catch(Exception e) {
		}
	}
	
    //------------------------------------------------------------------------------------
    public static String[] shareOptions = {
    	"카카오톡으로 초대하기",
    	"SMS로 초대하기",
    	"메일로 초대하기" };

    public static Context context = null;
    public static String introText = "MASKCHAT 이야기\r\n\r\n";
    public static String storeLinks = "안드로이드  마켓 : https://market.android.com/details?id=com.welrozo.mask_chat&feature=search_result \r\n\r\n 아이폰 : http://itunes.apple.com/kr/app/id583696325?mt=8";
    public static String packageName = "com.welrozo.mask_chat";
    public static String versionName = "1.0";
}
//========================================================================================
