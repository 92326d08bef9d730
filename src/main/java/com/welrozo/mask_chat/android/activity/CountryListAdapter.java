/*
 * Feeds the countries list of activity_sms_auth to a ListView. Rows are of two kinds, told apart
 * by the integer "type" key of each ContentValues entry. getItemViewType reads that key. getView
 * builds and tags a holder for a new row, then fills it from the entry's "Name" and "GCode" keys.
 * getViewTypeCount lets the list recycle each kind separately. The same list object backs both the
 * activity and the adapter.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.holder.CountryNameViewHolder;
import com.welrozo.mask_chat.android.activity.holder.CountryViewHolder;

final class CountryListAdapter extends ArrayAdapter {
	int selectedIndex;
    View.OnClickListener clickListener;
	Activity activity;
	final activity_sms_auth smsActivity;
    public CountryListAdapter(activity_sms_auth smsAuth, Activity a) {
		// The countries list is handed to ArrayAdapter, so getCount follows its size while the
		// methods below index the same list directly.
		super(a, R.layout.cell_sms_contry, smsAuth.countries);
        selectedIndex = -1;
        clickListener = new NoOpClickListener(this);
        smsActivity = smsAuth;
        activity = a;
    }

    public final int getItemViewType(int i) {
        // An entry without a "type" key makes getAsInteger return null, and intValue then throws.
        return ((ContentValues)smsActivity.countries.get(i)).getAsInteger("type").intValue();
    }

    // view type 0 is a country row, 1 is a section header
    public final View getView(final int position, View view, ViewGroup viewgroup) {
		ContentValues values = (ContentValues)smsActivity.countries.get(position);
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        // Only a null view is inflated. A recycled view already carries a holder of its own kind,
        // because getViewTypeCount makes the list reuse views per type.
        if(view == null)
			switch(getItemViewType(position))
			{
			case 0:
                view = layoutinflater.inflate(R.layout.cell_sms_contry, null);
                CountryViewHolder ch = new CountryViewHolder(view);
                view.setTag(ch);
                ch.getCountryCode();
                ch.getCountryName();
                ch.getCountryNick();
                ch.getChecked();
				break;

			case 1:
                view = layoutinflater.inflate(R.layout.cell_sms_contry_header, null);
                CountryNameViewHolder nh = new CountryNameViewHolder(view);
                view.setTag(nh);
                nh.getCountryName();
				break;

			default:
				break;
			}
        // Binding runs for new and recycled views alike, and relies on the tag set above matching
        // the row type.
        switch(getItemViewType(position)) {
			case 0:
                CountryViewHolder ch = (CountryViewHolder)view.getTag();
                ch.getCountryName().setText(values.getAsString("Name"));
                String id = values.getAsString("GCode");
                ch.getCountryCode().setText(id);
                // A row whose code equals smsActivity.lcId, ignoring case, is ticked. Every other
                // row is unticked, which also clears a tick left on a recycled view.
                if(id.equalsIgnoreCase(smsActivity.lcId))
                 ch.getChecked().setChecked(true);
                else
                 ch.getChecked().setChecked(false);

				break;

			case 1:
                CountryNameViewHolder nh = (CountryNameViewHolder)view.getTag();
                nh.getCountryName().setText(values.getAsString("Name"));
				break;

			default:
				break;
			}
		return view;
	}

	/**
	 * getItemViewType must return 0 or 1 to stay inside this count.
	 */
	public final  int getViewTypeCount() {
		return 2;
	}

}
