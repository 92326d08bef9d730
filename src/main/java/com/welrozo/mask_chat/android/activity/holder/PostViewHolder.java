/*
 * Caches the views of a post row with an image body: picture, date, content image, initial, name,
 * and the expand and loading layouts. Each getter looks up its view by id on the first call and
 * reuses it afterwards.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class PostViewHolder {

	public PostViewHolder(View v)
	{
		statusImage = null;
		userPicture = null;
		regDate = null;
		contentsImage = null;
		expendLayout = null;
		initial = null;
		username = null;
		loadingLayout = null;
		// All references start null so that the first getter call triggers the lookup.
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

	public final TextView getUsername()
	{
		if (username == null)
		{
			username = (TextView)view.findViewById(R.id.textViewUsername);
		}
		return username;
	}

	public final LinearLayout getLoadingLayout()
	{
		if (loadingLayout == null)
		{
			// A missing id leaves the field null, so this lookup is retried on each call.
			loadingLayout = (LinearLayout)view.findViewById(R.id.linearLayoutLoading);
		}
		return loadingLayout;
	}

	/**
	 * Package-private fields, so classes outside this package must use the getters.
	 */
	ImageView statusImage;
	ImageView userPicture;
	TextView regDate;
	ImageView contentsImage;
	LinearLayout expendLayout;
	TextView initial;
	TextView username;
	LinearLayout loadingLayout;
	View view;
}
