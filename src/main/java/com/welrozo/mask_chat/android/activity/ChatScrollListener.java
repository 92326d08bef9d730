/*
 * Loads older chat history when the list is scrolled to its first row, but only after a
 * scroll-state change and a touch have both been recorded on the activity.
 */
package com.welrozo.mask_chat.android.activity;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {

	final activity_chat activity;
	
	ChatScrollListener(activity_chat activity0) {
		activity = activity0;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
        	// LoadHistoryTask.onPreExecute clears scrolled and touched, so each further page needs
        	// a fresh gesture; hasMoreHistory goes false once a page returns fewer than 50 rows.
        	if(firstVisibleItem == 0 && activity.hasMoreHistory) {
        		if(activity.scrolled && activity.touched) {
        			activity.loadMoreHistory();
        		}
        	}
        } catch (Exception e) {
        }
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			activity.scrolled = true;
		} catch (Exception e) {
		}		
	}
	
}
