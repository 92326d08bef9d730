/*
 * Caches the child views of an expandable row: icon, title, contents, date, and the title and
 * contents layouts. Each getter searches the row view by id on first use and keeps the result, so
 * later calls do not walk the view tree again.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class ExpandableViewHolder {
	public ExpandableViewHolder(View v)
	{
		expendIcon = null;
		title = null;
		contents = null;
		date = null;
		contentsLayout = null;
		titleLayout = null;
		view = v;
	}

	public final ImageView getExpendIcon()
	{
		if (expendIcon == null)
		{
			// A null result, when the id is absent from the row, is not cached, so each call
			// searches again.
			expendIcon = (ImageView)view.findViewById(R.id.imageViewExpendIcon);
		}
		return expendIcon;
	}

	public final TextView getTitle()
	{
		if (title == null)
		{
			title = (TextView)view.findViewById(R.id.textViewTitle);
		}
		return title;
	}

	public final TextView getContents()
	{
		if (contents == null)
		{
			contents = (TextView)view.findViewById(R.id.textViewContents);
		}
		return contents;
	}

	public final TextView getDate()
	{
		if (date == null)
		{
			date = (TextView)view.findViewById(R.id.textViewDate);
		}
		return date;
	}

	public final LinearLayout getContentsLayout()
	{
		if (contentsLayout == null)
		{
			contentsLayout = (LinearLayout)view.findViewById(R.id.linearLayoutContents);
		}
		return contentsLayout;
	}

	public final LinearLayout getTitleLayout()
	{
		if (titleLayout == null)
		{
			titleLayout = (LinearLayout)view.findViewById(R.id.linearLayoutTitle);
		}
		return titleLayout;
	}

	/**
	 * Public, so a caller may assign a view directly; the getter then returns it without a lookup.
	 */
	public ImageView expendIcon;
	public TextView title;
	public TextView contents;
	public TextView date;
	public LinearLayout contentsLayout;
	public LinearLayout titleLayout;
	View view;
}
