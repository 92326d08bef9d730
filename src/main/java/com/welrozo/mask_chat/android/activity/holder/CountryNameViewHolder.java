/*
 * Caches a country row's name TextView, found by id on the first call and reused afterwards; state
 * is a public int that starts at 0 and is left to callers.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class CountryNameViewHolder {

	public CountryNameViewHolder(View v)
	{
		countryName = null;
		state = 0;
		view = v;
	}
	
	public final TextView getCountryName()
	{
		if (countryName == null)
		{
			countryName = (TextView)view.findViewById(R.id.textViewContryName);
		}
		return countryName;
	}

	public TextView countryName;
	public int state;
	View view;
}
