/*
 * On a long press of a chat row, stores that message in activity.pendingItem and opens a menu:
 * messages with contentType 0 get copy and delete rows handled by MessageMenuClickListener, any
 * other content type gets only a delete row handled by DeleteMenuClickListener. The later confirm
 * listeners read the message from pendingItem, not from the row position.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

	final activity_chat activity;
	
	MessageLongClickListener(activity_chat activity0) {
		activity = activity0;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        try {
	    	// Positions at or beyond messages.size() open no menu and leave pendingItem unchanged.
	    	if(position < activity.messages.size()) {
	           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
	           activity.pendingItem = (ChatPacket)activity.messages.get(position);
	    		alertDialogBuilder.setTitle(R.string.app_name);
	    		if(activity.pendingItem.contentType == 0) {
	       		    alertDialogBuilder.setItems(new CharSequence[] {"복사하기", "삭제하기"}, new MessageMenuClickListener(this));
	       		    alertDialogBuilder.setPositiveButton("닫기", new MessageCloseListener(this));
	       		    alertDialogBuilder.show();
	    		}
	    		else {
	       		    alertDialogBuilder.setItems(new CharSequence[] {"삭제하기"}, new DeleteMenuClickListener(this));
	       		    alertDialogBuilder.setPositiveButton("닫기", new DeleteCloseListener(this));
	       		    alertDialogBuilder.show();
	    		}
	    	}
        } catch (Exception e) {
        }
		// Reports the long press as handled even when no menu opened.
		return true;
	}

}
