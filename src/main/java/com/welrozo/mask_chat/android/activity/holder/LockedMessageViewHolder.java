/*
 * Caches the views of a message row that has a lock button: picture, name, contents, date, message
 * count, type icon and lock button. Each getter finds its view by id in the row view once and
 * returns the stored reference afterwards.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class LockedMessageViewHolder {

	public LockedMessageViewHolder(View v)
	{
		userPicture = null;
		userName = null;
		contents = null;
		date = null;
		msgCount = null;
		type = null;
		lock = null;
		// Only the row view is required; every child reference starts null and is filled lazily.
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

	public final TextView getMsgCount()
	{
		if (msgCount == null)
		{
			msgCount = (TextView)view.findViewById(R.id.textViewMsgCnt);
		}
		return msgCount;
	}

	public final ImageView getType()
	{
		if (type == null)
		{
			type = (ImageView)view.findViewById(R.id.imageViewType);
		}
		return type;
	}

	public final Button getLock()
	{
		if (lock == null)
		{
			lock = (Button)view.findViewById(R.id.buttonLock);
		}
		return lock;
	}

	/**
	 * Package-private, so code outside the holder package reaches these only through the getters.
	 */
	ImageView userPicture;
	TextView userName;
	TextView contents;
	TextView date;
	TextView msgCount;
	ImageView type;
	Button lock;
	View view;
}
