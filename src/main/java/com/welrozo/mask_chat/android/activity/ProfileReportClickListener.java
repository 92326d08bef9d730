/*
 * Asks whether to report the profile's user, building the dialog on the popup's context. Yes goes
 * to ProfileReportConfirmListener and no to ProfileReportCancelListener.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.welrozo.mask_chat.R;

final class ProfileReportClickListener implements View.OnClickListener {
    public final void onClick(View view)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(popup.context);
            builder.setTitle(R.string.app_name);
            // userName is used as is, so an empty name leaves the question without a name.
            builder.setMessage(popup.userName + "님을 신고하시겠습니까?.");
            builder.setPositiveButton("예", new ProfileReportConfirmListener(this));
            builder.setNegativeButton("아니오", new ProfileReportCancelListener(this));
            builder.show();
		}
        catch (Exception e)
        {
		}
	}

    ProfileReportClickListener(ProfilePopupView profilepopupview) {
        popup = profilepopupview;
    }
	final ProfilePopupView popup;
}
