/*
 * Shows the profile photo full screen. It builds the same download URL the popup uses and closes
 * any open image viewer. It then replaces the viewer's static item list with a single UserInfo
 * holding that URL, sets the current image id to 1, and starts activity_imageviewer.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.e.UserInfo;

final class ProfileImageClickListener implements View.OnClickListener {
    public final void onClick(View view)
    {
        try
        {
			String url = DownloadUrlBuilder.buildDownloadUrl("1", this.popup.phoneNumber + ".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password);
            UCSView ucsview = UCSView.findByClass(activity_imageviewer.class);
			// An open viewer is closed before its shared static list is rewritten below.
			if(ucsview != null)
				ucsview.closeActivity();
			activity_imageviewer.imageItems.clear();
			UserInfo userinfo = new UserInfo();
			userinfo.userId = "";
			userinfo.nickname = "";
			userinfo.profileImage = url;
			userinfo.accountType = 1;
			activity_imageviewer.imageItems.add(userinfo);
			activity_imageviewer.currentImageId = 1;
			Intent intent = new Intent(popup.context, activity_imageviewer.class);
			popup.context.startActivity(intent);
        }
		catch(Exception exception)
        {
		}
	}
	final ProfilePopupView popup;

    ProfileImageClickListener(ProfilePopupView profilepopupview) {
        popup = profilepopupview;
    }
}
