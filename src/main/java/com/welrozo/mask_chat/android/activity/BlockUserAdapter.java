/*
 * Shows the activity's blockedUsers list with one row per user: the nickname and a release button.
 * The adapter wraps that same list, so rows change once the loader fills it and calls
 * notifyDataSetChanged. Every release button shares one ReleaseClickListener, which learns its row
 * from the button's tag.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.holder.BlockUserHolder;
import com.welrozo.mask_chat.android.e.ChatMessage;

final class BlockUserAdapter extends ArrayAdapter {

	public BlockUserAdapter(activity_block_userlist blockList, Activity activity)
	{
		super(activity, R.layout.cell_block_user, blockList.blockedUsers);
		// -1 means no row is chosen yet; ReleaseClickListener sets it from the tapped button.
		selectedPosition = -1;
		releaseListener = new ReleaseClickListener(this);
		owner = blockList;
		this.activity = activity;
	}

	public final int getItemViewType(int i)
	{
		return 0;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		ChatMessage userlist = (ChatMessage)owner.blockedUsers.get(i);
		LayoutInflater inflater = activity.getLayoutInflater();
		switch (getItemViewType(i)) {
		case 0:
			// A new row is inflated only when there is no recycled view; the holder built here is
			// kept as the view's tag for reuse.
			if (view == null)
			{
				view = inflater.inflate(R.layout.cell_block_user, null);
				BlockUserHolder holder = new BlockUserHolder(view);
				view.setTag(holder);
				holder.userName = (TextView)view.findViewById(R.id.textViewUserName);
				holder.releaseButton = (ImageButton)view.findViewById(R.id.imageButtonRelease);
				holder.releaseButton.setOnClickListener(releaseListener);
				holder.releaseButton.setTag(i);
			}
			break;

		default:
			break;
		}
		
		switch (getItemViewType(i)) {
		case 0:
			BlockUserHolder holder = (BlockUserHolder)view.getTag();
			holder.getUserName().setText(userlist.nickname);
			// Reset on every call because a recycled row may now show another position; for
			// example, a view first built for row 0 and reused for row 5 gets tag 5.
			holder.getReleaseButton().setTag(i);
			break;

		default:
			break;
		}
		return view;
	}

	public final int getViewTypeCount()
	{
		return 1;
	}
	
	int selectedPosition;
	final activity_block_userlist owner;
	Activity activity;
	final android.view.View.OnClickListener releaseListener;
}
