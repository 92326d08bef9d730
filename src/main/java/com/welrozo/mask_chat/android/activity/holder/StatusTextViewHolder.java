/*
 * Caches the views of a text status row: status icon, date, text contents, initial, sub count, and
 * the expand and loading layouts. Each getter looks its view up by id in the row view on the first
 * call and keeps it for later calls.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class StatusTextViewHolder {

	public StatusTextViewHolder(View v)
	{
		status = null;
		regDate = null;
		contents = null;
		expendLayout = null;
		initial = null;
		subCount = null;
		loadingLayout = null;
		// Child references begin null and are filled lazily by the getters.
		view = v;
	}

	public final ImageView getStatus()
	{
		if (status == null)
		{
			status = (ImageView)view.findViewById(R.id.imageViewStatus);
		}
		return status;
	}

	public final TextView getRegDate()
	{
		if (regDate == null)
		{
			regDate = (TextView)view.findViewById(R.id.textViewRegDate);
		}
		return regDate;
	}

	public final TextView getContents()
	{
		if (contents == null)
		{
			contents = (TextView)view.findViewById(R.id.textViewContents);
		}
		return contents;
	}

	public final TextView getInitial()
	{
		if (initial == null)
		{
			initial = (TextView)view.findViewById(R.id.textViewInitial);
		}
		return initial;
	}

	public final LinearLayout getExpendLayout()
	{
		if (expendLayout == null)
		{
			expendLayout = (LinearLayout)view.findViewById(R.id.linearLayoutExpend);
		}
		return expendLayout;
	}

	public final TextView getSubCount()
	{
		if (subCount == null)
		{
			// Returns null if the row layout lacks this id, and then searches again on the next
			// call.
			subCount = (TextView)view.findViewById(R.id.textViewSCnt);
		}
		return subCount;
	}

	public final LinearLayout getLoadingLayout()
	{
		if (loadingLayout == null)
		{
			loadingLayout = (LinearLayout)view.findViewById(R.id.linearLayoutLoading);
		}
		return loadingLayout;
	}

	/**
	 * Package-private; code outside the holder package uses the getters.
	 */
	ImageView status;
	TextView regDate;
	TextView contents;
	LinearLayout expendLayout;
	TextView initial;
	TextView subCount;
	LinearLayout loadingLayout;
	View view;
}
