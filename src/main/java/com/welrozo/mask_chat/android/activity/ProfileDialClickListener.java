/*
 * Opens the phone dialer with the profile's number filled in. ACTION_DIAL only fills in the dialer
 * and does not place the call.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ProfileDialClickListener implements View.OnClickListener {
    public final void onClick(View view)
    {
        try
        {
            // For example, number 0101234 becomes the URI tel:0101234.
            Uri uri = Uri.parse("tel:" + popup.phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            popup.chatView.startActivity(intent);
        }
        catch (Exception e)
        {
        }
	}

	final ProfilePopupView popup;

    ProfileDialClickListener(ProfilePopupView profilepopupview) {
        popup = profilepopupview;
    }
}
