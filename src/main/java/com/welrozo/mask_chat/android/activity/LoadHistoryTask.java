/*
 * Loads one page of up to 50 rows of the current conversation from the local T_TRAN table on a
 * background thread, newest first. When activity.selectedItem is set, only rows older than it are
 * read. Unsent outgoing rows are queued in activity.pendingItems and resent at once. onPostExecute
 * then prepends the page to activity.messages, sets hasMoreHistory, restores the list position and
 * calls activity.resendPending, while onPreExecute clears the gesture flags ChatScrollListener
 * checks.
 */
package com.welrozo.mask_chat.android.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.e.ChatPacket;

import java.util.ArrayList;

final class LoadHistoryTask extends AsyncTask {

	final activity_chat activity;
	/**
	 * Filled on the worker thread in descending REG_DATE order and read in onPostExecute on the UI
	 * thread.
	 */
	ArrayList loaded = new ArrayList();
	
	LoadHistoryTask(activity_chat activity0) {
		activity = activity0;
	}
	
	private Void loadHistory() {
		try {
        	LocalStore localStore = UCSApplication.getInstance().getLocalStore();
    		String friendId = activity_chat.targetId;
    		// Null means the first page; otherwise its timestampMillis is the exclusive upper
    		// bound on REG_DATE for the next older page.
    		ChatPacket anchor = activity.selectedItem;
    		ArrayList pendingItems = activity.pendingItems;
    		int messageType = activity_chat.messageType;
    		Cursor cursor = null;
    		try {
    			if(localStore.database != null && localStore.database.isOpen()) {
        			if(anchor == null) {
        				// messageType and the row limit are concatenated into the SQL text, while
        				// the friend id is bound through the ? parameter.
        				String sqlOrder = " select * from T_TRAN where M_TYPE='" + String.valueOf(messageType) + "' and MEMBER_ID = ? order by REG_DATE desc  limit " + String.valueOf(50);
        				cursor = localStore.database.rawQuery(sqlOrder, new String[] {String.valueOf(friendId)});
        			} else {
        				String sqlOrder = " select * from T_TRAN where M_TYPE='" + String.valueOf(messageType) + "' and MEMBER_ID = ? and REG_DATE < " + anchor.timestampMillis + " order by REG_DATE desc  limit 50";
        				cursor = localStore.database.rawQuery(sqlOrder, new String[] {String.valueOf(friendId)});
        			}
        			try {
        				// Columns are read by position from select *, so column 0 is skipped and 1
        				// to 19 map to the fields below; changing the T_TRAN column order breaks
        				// this mapping.
        				cursor.moveToFirst();
        				while(!cursor.isAfterLast()) {
        					// A failure reading one row skips only that row; the cursor still
        					// advances below.
        					try {
    	    					ChatPacket item = new ChatPacket();
    		    				item.direction = cursor.getInt(1);
    		    				item.uniqKey = cursor.getString(2);
    	    				    item.receiverId = cursor.getString(3);
    	    				    item.recvId = cursor.getString(4);
    	    				    item.sendId = cursor.getString(5);
    		    				item.memo = cursor.getString(6);
    		    				item.messageType = cursor.getInt(7);
    		    				item.contentType = cursor.getInt(8);
    		    				item.body = cursor.getString(9);
    		    				item.sendTime = cursor.getString(10);
    		    				item.extra = cursor.getString(11);
    		    				item.timestampMillis = cursor.getLong(12);
    		    				item.sequence = cursor.getInt(13);
    		    				item.flags = cursor.getInt(14);
    		    				item.fileName = cursor.getString(15);
    		    				item.filePath = cursor.getString(16);
    		    				item.checksum = cursor.getString(17);
    		    				item.retryCount = cursor.getInt(18);
    		    				item.expireTime = cursor.getLong(19);	    				
    		    				// Only rows with direction 1 and flags 1 are queued for resending.
    		    				// They are also shown in the list.
    		    				if(item.direction == 1 && item.flags == 1) {
    		    					pendingItems.add(item);
    		    				}
    		    				loaded.add(item);
        					}
        					catch (Exception ee) {
        					}
        					cursor.moveToNext();
        				}
        			} finally {
        				cursor.close();
        			}
    			}
    		}
    		catch (Exception e) {
    		}
    		// resend the messages that are still pending
        	if(activity.pendingItems.size() > 0) {
        		// Iterating backwards lets remove() drop a sent item without shifting the indexes
        		// still to visit.
        		for(int i = activity.pendingItems.size() - 1; i >= 0; i--) {
        			ChatPacket item = (ChatPacket)activity.pendingItems.get(i);
    				if(MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte) 53, (byte) 7, item.uniqKey, String.valueOf(item.messageType), item.recvId, item.sendId, item.fileName)) {
    					activity.pendingItems.remove(item);
    				}
	    			// Each attempt is followed by a 20 ms pause, whether or not the send
	    			// succeeded.
	    			Thread.sleep(20);
    			}
        	}
    	} catch (Exception e) {
    	}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadHistory();
	}

	@Override
	protected final void onPostExecute(Object result) {
        try {
    		int countReloaded = loaded.size();  
            if(loaded.size() > 0) {
              // loaded is newest first, so prepending each row yields ascending order: with
              // messages [D, E] and loaded [C, B, A], the list becomes [C, D, E], then [B, C, D,
              // E], then [A, B, C, D, E].
              for(int i = 0; i < loaded.size(); i++) {
            	  if(activity.messages.size() == 0) {
            		  activity.messages.add(loaded.get(i));
            	  } else {
            		  activity.messages.add(0, loaded.get(i));
            	  }
              }
            }
            // A full page of 50 means more rows may exist; if exactly 50 remained, the next load
            // returns 0 rows and ends paging.
            if(countReloaded >= 50) {
            	activity.hasMoreHistory = true;
            } else {
            	activity.hasMoreHistory = false;
            }
            activity.adapter.notifyDataSetChanged();
            // First page: jump to the newest message at the bottom. Later page: select index
            // countReloaded, the first message shown before the load, so the view stays put; e.g.
            // 50 rows prepended to 30 gives 80 entries and selection 50.
            if(activity.selectedItem == null) {
	          if(activity.messages.size() > 0) {
	              activity.messageList.setSelection(activity.messages.size() - 1);
	          }
            } else {
            	if(countReloaded != 0 && countReloaded >= 0 && countReloaded < activity.messages.size()) {
            		activity.messageList.setSelection(countReloaded);
            	}
            }
            activity.resendPending();
        } catch (Exception e) {
        	Log.e("mask chat send status", String.valueOf(e.getMessage()));
        } finally {
			// Runs in finally, so the loading flag is cleared and the progress layout hidden even
			// when the update above throws.
			activity.loadingHistory = false;
  		    activity.progressLayout.setVisibility(View.GONE);
        }
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
        try {
        	// Cleared before the query so ChatScrollListener needs a new scroll and touch before
        	// it asks for the next page.
        	activity.scrolled = false;
        	activity.touched = false;
        } catch (Exception e) {
        }
		super.onPreExecute();
	}
	
}
