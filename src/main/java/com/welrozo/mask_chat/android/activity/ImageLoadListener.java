package com.welrozo.mask_chat.android.activity;

/**
 * Drives the viewer's loading indicator. Errors from the viewer are ignored.
 */
final class ImageLoadListener implements com.c.a.b.a.d {

	ImageLoadListener(activity_imageviewer viewer) {
		this.viewer = viewer;
	}

	final activity_imageviewer viewer;

	/**
	 * The only callback that shows the indicator; b, c and d all hide it.
	 */
	@Override
	public void a() {
		try {
			viewer.showLoading();
		}
		catch (Exception e) {

		}
	}

	@Override
	public void b() {
		try {
			viewer.hideLoading();
		}
		catch (Exception e) {

		}
	}

	@Override
	public void c() {
		try {
			viewer.hideLoading();
		}
		catch (Exception e) {

		}
	}

	@Override
	public void d() {
		try {
			viewer.hideLoading();
		}
		catch (Exception e) {

		}
	}

}
