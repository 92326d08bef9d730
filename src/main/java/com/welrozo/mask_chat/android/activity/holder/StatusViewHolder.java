/*
 * Caches the views of an image status row: status icon, date, content image, initial, sub count,
 * and the expand and loading layouts. Each is found by id in the row view on the first getter call
 * and reused afterwards. It matches StatusTextViewHolder except that an ImageView takes the place
 * of the text contents.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class StatusViewHolder {

	public StatusViewHolder(View v)
	{
		status = null;
		regDate = null;
		contentsImage = null;
		expendLayout = null;
		initial = null;
		subCount = null;
		loadingLayout = null;
		// Only the row view is kept at construction; lookups wait until a getter is first called.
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

	public final ImageView getContentsImage()
	{
		if (contentsImage == null)
		{
			// If the id is missing, the field stays null and each later call searches again.
			contentsImage = (ImageView)view.findViewById(R.id.imageViewContents);
		}
		return contentsImage;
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

	ImageView status;
	TextView regDate;
	ImageView contentsImage;
	LinearLayout expendLayout;
	TextView initial;
	TextView subCount;
	LinearLayout loadingLayout;
	View view;
}
