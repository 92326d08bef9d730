/*
 * Clears cached images in the background: the image loader's memory and disk caches, the main
 * screen's picture cache, and the AQuery file cache for the activity.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;

import com.androidquery.util.AQUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 백그라운드에서 정리 작업 수행
 * 
 */
final class CleanupTask extends AsyncTask {
	final activity_main activity;
	CleanupTask(activity_main activity) {
		this.activity = activity;
	}
	
	@Override	protected final Object doInBackground(Object... params) {
		return cleanup();
	}

	// 정리 작업
	private Void cleanup() {
		// Steps run in order, and the first exception silently skips all the steps after it, so a
		// failing disk clear leaves the later caches untouched.
		try {
			// 이미지 로더 정리
			ImageLoader.getInstance().clearMemoryCache();
			
			ImageLoader.getInstance().clearDiskCache();
			
			activity_main.deletePictureCache();
			
			AQUtility.cleanCacheAsync(activity);
		}
		catch (Exception e) {
		}
		
		return null;
	}

	@Override	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
