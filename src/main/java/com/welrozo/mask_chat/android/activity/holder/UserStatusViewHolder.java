/*
 * Caches the views of a user status row: picture, name, status text and its layout, expand layout,
 * initial and type icon. Each getter finds its view by id in the row view on the first request and
 * returns the cached one afterwards.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class UserStatusViewHolder {

	public UserStatusViewHolder(View v)
	{
		userPicture = null;
		userName = null;
		userStatus = null;
		userStatusLayout = null;
		expendLayout = null;
		initial = null;
		type = null;
		// Only the row view is stored here; lookups happen lazily in the getters.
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

	public final LinearLayout getUserStatusLayout()
	{
		if (userStatusLayout == null)
		{
			userStatusLayout = (LinearLayout)view.findViewById(R.id.linearLayoutUserStatus);
		}
		return userStatusLayout;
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

	public final ImageView getType()
	{
		if (type == null)
		{
			// If the row layout lacks this id, the field stays null and the lookup is repeated on
			// the next call.
			type = (ImageView)view.findViewById(R.id.imageViewType);
		}
		return type;
	}

	/**
	 * Package-private fields, so callers outside this package must go through the getters.
	 */
	ImageView userPicture;
	TextView userName;
	TextView userStatus;
	LinearLayout userStatusLayout;
	LinearLayout expendLayout;
	TextView initial;
	ImageView type;
	View view;
}
