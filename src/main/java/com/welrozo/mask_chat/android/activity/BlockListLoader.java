/*
 * Loads the block list off the main thread. onPreExecute shows progress and empties the activity's
 * blockedUsers. doInBackground fetches the list as one text result. onPostExecute parses that text
 * into ChatMessage rows, hides progress and refreshes the adapter.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;

import com.welrozo.mask_chat.android.e.ChatMessage;
import com.welrozo.mask_chat.android.server.NotifyService;
import com.welrozo.mask_chat.android.server.StringResult;

final class BlockListLoader extends AsyncTask {
	BlockListLoader(activity_block_userlist blockList)
	{
		super();
		result = null;
		activity = blockList;
	}

	protected final Object doInBackground(Object aobj[])
	{
		result = (new NotifyService()).getMyAlarmList();
		return null;
	}

	protected final void onPostExecute(Object obj)
	{
		try {
		if (result != null && result.getResult())
		{
			// The limit of 1000 caps the number of pieces, so any text past the 999th separator
			// stays together in the last piece.
			String[] values = result.value.split(activity_block_userlist.NEWLINE, 1000);
			if (values.length > 0) {
		
			// each entry needs at least two fields; the second one is shown as the user name
			for (int i = 0; i < values.length; i++) {
				String[] fields = values[i].split(activity_block_userlist.TAB);
			    if (fields.length > 1) {
			    	ChatMessage message = new ChatMessage();
			    	message.userId = fields[0];
			    	message.nickname = fields[1];
			    	activity.blockedUsers.add(message);   
			    }
			}
			}
		}
		}
		finally {
			activity.dismissProgress();
		}
		
		// This runs after the finally block, so if parsing throws, progress is still hidden but
		// the list is not refreshed.
		activity.adapter.notifyDataSetChanged();
		super.onPostExecute(obj);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity_block_userlist.showProgress(activity);
		activity.blockedUsers.clear();
		// The result is cleared so that a reused task does not parse the previous fetch if the
		// background call leaves it unset.
		result = null;
	}

	final activity_block_userlist activity;
	StringResult result;
}
