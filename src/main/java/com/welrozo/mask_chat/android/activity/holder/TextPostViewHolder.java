/*
 * Caches the views of a text post row: picture, date, text contents, initial, user name, and the
 * expand and loading layouts. Each getter finds its view by id in the row view once and returns
 * the stored one after that. It matches PostViewHolder except that text contents take the place of
 * an image.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class TextPostViewHolder {

	public TextPostViewHolder(View v)
	{
		statusImage = null;
		userPicture = null;
		regDate = null;
		contents = null;
		expendLayout = null;
		initial = null;
		username = null;
		loadingLayout = null;
		// Child references start null; the getters fill them on demand.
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

	public final TextView getUsername()
	{
		if (username == null)
		{
			// Looked up by textViewUsername, an id distinct from the textViewUserName used by the
			// user row holders.
			username = (TextView)view.findViewById(R.id.textViewUsername);
		}
		return username;
	}

	public final LinearLayout getLoadingLayout()
	{
		if (loadingLayout == null)
		{
			loadingLayout = (LinearLayout)view.findViewById(R.id.linearLayoutLoading);
		}
		return loadingLayout;
	}

	ImageView statusImage;
	ImageView userPicture;
	TextView regDate;
	TextView contents;
	LinearLayout expendLayout;
	TextView initial;
	TextView username;
	LinearLayout loadingLayout;
	View view;
}
