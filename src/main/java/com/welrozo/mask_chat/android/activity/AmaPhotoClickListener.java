package com.welrozo.mask_chat.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.e.UserInfo;

/**
 * Opens the popup user's profile picture in the image viewer.
 */
final class AmaPhotoClickListener implements View.OnClickListener {
	AmaPhotoClickListener(ProfilePopup popup) {
		this.popup = popup;
	}

	final ProfilePopup popup;

	@Override
	public void onClick(View v) {
		try {
			String imageUrl = DownloadUrlBuilder.buildDownloadUrl("1", popup.userId + ".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password);

			// Closes any open viewer first, so a new one starts with the list filled below.
			UCSView searchExist = UCSView.findByClass(activity_imageviewer.class);
			if (searchExist != null) {
				searchExist.closeActivity();
			}

			// The viewer reads a static list, so it is replaced with this single entry.
			activity_imageviewer.imageItems.clear();
			UserInfo item = new UserInfo();
			item.userId = "";
			item.nickname = "";
			item.profileImage = imageUrl;
			item.accountType = 1;
			activity_imageviewer.imageItems.add(item);
			activity_imageviewer.currentImageId = 1;

			Intent intent = new Intent(popup.context, activity_imageviewer.class);
			popup.context.startActivity(intent);
		}
		catch (Exception e)	{

		}
	}
}
