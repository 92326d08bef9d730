package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;

/**
 * Click listener whose onClick does nothing, so a click on a view it is set on has no effect.
 */
final class ClickNoopListener implements View.OnClickListener
{
	final BuddyAdapter owner;

	ClickNoopListener(BuddyAdapter paramBuddyAdapter)
	{
		owner = paramBuddyAdapter;
	}

	public final void onClick(View paramView) {
	}
}
