/*
 * Saves the viewer's current image view to the gallery once the user confirms. When there is no
 * current view, it shows an error dialog instead. A save that returns false shows nothing at all.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.utility.ViewUtils;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
	SaveConfirmListener(SaveClickListener onSave) {
		this.saveClick = onSave;
	}

	final SaveClickListener saveClick;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (saveClick.viewer.currentImageView != null) {
				// The name uses the current epoch milliseconds, for example mask_123456789.jpg, so
				// saves made in different milliseconds get different names.
				String imageName =  "mask_" + String.valueOf(System.currentTimeMillis()) + ".jpg";

				// Shown only if the save call reports the picture saved.
				if (ViewUtils.saveViewToGallery(saveClick.viewer, saveClick.viewer.currentImageView, imageName))
					saveClick.viewer.showToast("저장 되었습니다.");
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(saveClick.viewer);
				builder.setTitle(saveClick.viewer.getString(R.string.app_name));
				builder.setMessage("저장에 실패 하였습니다. 다시 한번 시도하여 주십시오.");
				builder.setNegativeButton("닫기", new SaveErrorDismissListener(this));
				builder.show();
			}
		}
		catch (Exception e) {

		}
	}

}
