/*
 * Country selection list: the countries list is filled from CountryInfo and shown through
 * CountryListAdapter with fast scroll, and taps go to SmsAuthItemClickListener. lcId comes from
 * the "lcID" extra and stays empty when it is absent.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.utility.CountryInfo;

import java.util.ArrayList;

public class activity_sms_auth extends UCSView {
	
	String lcId = "";
	
	public CountryListAdapter countryAdapter;
	
	public ArrayList countries = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_auth);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			lcId = extras.getString("lcID");
			if(lcId == null)
				lcId = "";
		}
		
		ListView listView = (ListView)this.findViewById(R.id.listViewCounselDialog);
		
		CountryInfo.fillCountryList(countries);
		countryAdapter = new CountryListAdapter(this, this);
		listView.setAdapter(countryAdapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new SmsAuthItemClickListener(this));
	}
}
