/*
 * Page-change hook for the image viewer: it shows the selected position only when the static
 * imageItems list holds more than one image, and it drops any exception.
 */
package com.welrozo.mask_chat.android.activity;

import com.welrozo.mask_chat.android.utility.ItemSelectListener;

final class PageSelectHandler implements ItemSelectListener {

	PageSelectHandler(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	@Override
	public void onItemSelected(int position) {
		try {
			if (activity_imageviewer.imageItems.size() > 1) {
				viewer.showImage(position);
			}
		}
		catch (Exception e) {

		}
	}

}
