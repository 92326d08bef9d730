/*
 * Caches the views of a user row with an arrow: picture, arrow, name, status text, initial, sub
 * name, and the expand and amaLayout layouts. Each getter looks up its view by id in the row view
 * on the first call and keeps it, so repeat calls do not search the tree again.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class UserArrowViewHolder {

	public UserArrowViewHolder(View v)
	{
		userPicture = null;
		userName = null;
		userStatus = null;
		expendLayout = null;
		initial = null;
		subName = null;
		amaLayout = null;
		arrow = null;
		// All child references begin null and are set lazily by their getters.
		view = v;
	}

	public final ImageView getUserPicture()
	{
		if (userPicture == null)
		{
			userPicture = (ImageView)view.findViewById(R.id.imageUserPicture);
		}
		return userPicture;
	}

	public final ImageView getArrow()
	{
		if (arrow == null)
		{
			arrow = (ImageView)view.findViewById(R.id.imageViewArrow);
		}
		return arrow;
	}

	public final TextView getUserName()
	{
		if (userName == null)
		{
			userName = (TextView)view.findViewById(R.id.textViewUserName);
		}
		return userName;
	}

	public final TextView getUserStatus()
	{
		if (userStatus == null)
		{
			userStatus = (TextView)view.findViewById(R.id.textViewUserStatus);
		}
		return userStatus;
	}

	public final LinearLayout getExpendLayout()
	{
		if (expendLayout == null)
		{
			expendLayout = (LinearLayout)view.findViewById(R.id.linearLayoutExpend);
		}
		return expendLayout;
	}

	public final TextView getInitial()
	{
		if (initial == null)
		{
			initial = (TextView)view.findViewById(R.id.textViewInitial);
		}
		return initial;
	}

	public final TextView getSubName()
	{
		if (subName == null)
		{
			subName = (TextView)view.findViewById(R.id.textViewSubName);
		}
		return subName;
	}

	public final LinearLayout getAmaLayout()
	{
		// A layout that lacks this id yields null, which is not kept, so the search repeats on
		// each call.
		if (amaLayout == null)
		{
			amaLayout = (LinearLayout)view.findViewById(R.id.linearLayoutAma);
		}
		return amaLayout;
	}

	/**
	 * Package-private; outside the holder package these are reached only through the getters.
	 */
	ImageView userPicture;
	TextView userName;
	TextView userStatus;
	LinearLayout expendLayout;
	TextView initial;
	TextView subName;
	LinearLayout amaLayout;
	ImageView arrow;
	View view;
}
