/*
 * Opens the country picker activity_sms_auth from the register screen. The current country code
 * text is passed as the "lcID" extra.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Intent;
import android.view.View;

final class OpenSmsAuthClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        try {
			Intent intent = new Intent(registerActivity, activity_sms_auth.class);
			// Any exception while starting the picker is caught, and the screen stays as it is.
			intent.putExtra("lcID", registerActivity.lcodeView.getText().toString());
			registerActivity.startActivity(intent);
        } catch (Exception e) {
        }
	}
	final activity_register registerActivity;
    OpenSmsAuthClickListener(activity_register regobj) {
        registerActivity = regobj;
    }
}
