/*
 * Caches the name, nick, code and checkbox views of a country row. Each is looked up by id in the
 * row view on the first getter call and kept after that. rowIndex starts at 0 and is left for
 * callers to set.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class CountryViewHolder {

	public CountryViewHolder(View v)
	{
		countryName = null;
		countryNick = null;
		countryCode = null;
		checked = null;
		rowIndex = 0;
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
	
	public final TextView getCountryNick()
	{
		if (countryNick == null)
		{
			countryNick = (TextView)view.findViewById(R.id.textViewContryNick);
		}
		return countryNick;
	}
	
	public final TextView getCountryCode()
	{
		if (countryCode == null)
		{
			countryCode = (TextView)view.findViewById(R.id.textViewContryCode);
		}
		return countryCode;
	}
	
	public final CheckBox getChecked()
	{
		// If the layout has no such id, findViewById returns null, so this lookup repeats on every
		// call.
		if (checked == null)
		{
			checked = (CheckBox)view.findViewById(R.id.checkBoxChecked);
		}
		return checked;
	}

	public TextView countryName;
	public TextView countryNick;
	public TextView countryCode;
	CheckBox checked;
	public int rowIndex;
	View view;
}
