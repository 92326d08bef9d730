/*
 * A click handler that does nothing; CountryListAdapter builds one in its constructor and stores
 * it in clickListener.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
	final CountryListAdapter adapter;
    NoOpClickListener(CountryListAdapter countrylistadapter) {

		adapter = countrylistadapter;
    }
}
