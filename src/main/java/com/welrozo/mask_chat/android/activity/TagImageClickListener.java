/*
 * Opens a tapped chat picture in the image viewer. It closes any viewer already open and refills
 * the viewer's static imageItems with a single entry whose profileImage is the URL from the view's
 * tag. It then sets currentImageId to 1 and starts the viewer.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrozo.mask_chat.android.e.UserInfo;

final class TagImageClickListener implements View.OnClickListener {
	TagImageClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		try {
			String imageUrl = (String)v.getTag();

			UCSView searchExist = UCSView.findByClass(activity_imageviewer.class);
			if (searchExist != null) {
				searchExist.closeActivity();
			}

			activity_imageviewer.imageItems.clear();
			UserInfo item = new UserInfo();
			item.userId = "";
			item.nickname = "";
			item.profileImage = imageUrl;
			item.accountType = 1;
			activity_imageviewer.imageItems.add(item);
			activity_imageviewer.currentImageId = 1;

			Intent intent = new Intent(adapter.chatActivity, activity_imageviewer.class);
			adapter.chatActivity.startActivity(intent);

		}
		catch (Exception e) {

		}
	}
}
