/*
 * Retries each message in activity.pendingItems on a background thread through MessageSender.send,
 * removing it when the send returns true. It makes at most 10 passes, each after a 100 ms pause
 * with 50 ms between attempts, and stops early once the list is empty.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class ResendTask extends AsyncTask {

	final activity_chat activity;
	
	ResendTask(activity_chat activity0) {
		activity = activity0;
	}
	
	private Void resendPending() {
        try {
        	// retry the pending messages for at most 10 rounds
        	int maximumTry = 10;
        	// Worst case with 3 items that never send: 10 passes × (100 + 3 × 50) ms = 2.5 s of
        	// sleeping before the task gives up.
        	while(activity.pendingItems.size() > 0 && maximumTry > 0) {
        		maximumTry--;
        		Thread.sleep(100);
            	// Iterating backwards lets remove() drop a sent item without shifting the indexes
            	// still to visit.
            	for(int i = activity.pendingItems.size() - 1; i >= 0 ; i--) {
            		try {
                    	ChatPacket item = (ChatPacket)activity.pendingItems.get(i);
        				if(MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte) 53, (byte) 7, item.uniqKey, String.valueOf(item.messageType), item.recvId, item.sendId, item.fileName)) {
        					activity.pendingItems.remove(item);
        				}
            		} catch (Exception eee) {
            		}
        			// A failure on one item is swallowed inside the loop, so the remaining items
        			// in the pass are still tried.
        			Thread.sleep(50);
            	}
        	}
        } catch (Exception ee) {
        }
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return resendPending();
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
}
