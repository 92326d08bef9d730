/*
 * When a country row of activity_sms_auth is tapped, posts message 116 with that row's values to
 * activity_register and closes the picker.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mask_chat.android.message.Message2;

final class SmsAuthItemClickListener implements AdapterView.OnItemClickListener {
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
			ContentValues values = (ContentValues)smsActivity.countries.get(i);
            // Only type 0 rows, the countries, act on a tap; type 1 header rows fall through and
            // the picker stays open.
            if(values != null && values.getAsInteger("type").intValue() == 0) {
				activity_register.dispatchOrQueue(Message2.create(116, values));
				smsActivity.finish();
			}
	}
	final activity_sms_auth smsActivity;
       SmsAuthItemClickListener(activity_sms_auth smsAuth) {
        super();
        smsActivity = smsAuth;
    }
}
