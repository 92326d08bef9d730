/*
 * Caches the name text and release button of a block list row, looking each one up by id in the
 * row view on the first request.
 */
package com.welrozo.mask_chat.android.activity.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public final class BlockUserHolder {

	public BlockUserHolder(View v)
	{
		releaseButton = null;
		view = v;
	}

	public final TextView getUserName()
	{
		if (userName == null)
		{
			userName = (TextView)view.findViewById(R.id.textViewUserName);
		}
		return userName;
	}

	public final ImageButton getReleaseButton()
	{
		if (releaseButton == null)
		{
			releaseButton = (ImageButton)view.findViewById(R.id.imageButtonRelease);
		}
		return releaseButton;
	}

	/**
	 * BlockUserAdapter assigns these public fields directly, so the getters then skip the lookup.
	 */
	public TextView userName;
	public ImageButton releaseButton;
	View view;
}
