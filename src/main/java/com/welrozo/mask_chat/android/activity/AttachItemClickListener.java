package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

final class AttachItemClickListener implements DialogInterface.OnClickListener {

	final AttachDialogClickListener parent;
	
	AttachItemClickListener(AttachDialogClickListener parent0) {
		parent = parent0;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item) {
        // Index 0 starts the camera and index 1 the gallery. Any other index does nothing.
        if(item == 0) {
        	activity_chat.startCamera(parent.activity);
        } else if(item == 1) {
        	activity_chat.startGallery(parent.activity);
        }
	}

}
