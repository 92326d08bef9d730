/*
 * Activity that lists blocked users. onCreate sets the layout, attaches a BlockUserAdapter, starts
 * a BlockListLoader and wires the close button. onMessage sends a response straight to the handler
 * when the current resumed activity is of this class; otherwise it puts the response in a static
 * queue. onResume drains that queue into the handler. showProgress and dismissProgress keep at
 * most one progress dialog per activity.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.message.Message2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class activity_block_userlist extends UCSView { 
	 
	static String NEWLINE = "\n";
	static String TAB = "\t";
	    
	/**
	 * Static, so queued responses outlive any one instance and are delivered by whichever instance
	 * resumes next.
	 */
	private static Queue pendingMessages = new LinkedList();
	
	public BlockUserAdapter adapter;
	public ArrayList blockedUsers = new ArrayList();  
	 
	public Handler handler = new BlockListHandler(this);
	private Toast blockListToast = null;
 
	static void showProgress(activity_block_userlist activity) {
		// Dismissing first leaves only one dialog on screen. Since it is not cancelable, its
		// cancel button is the way for the user to close it.
		activity.dismissProgress();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle(R.string.app_name);
		activity.progressDialog.setMessage("데이터 수신 중입니다.");
		activity.progressDialog.setButton("취소", new BlockListProgressCancelListener(activity));
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	public final void onMessage(Message2 response) {
		
		boolean active = false; 
		
		// Returns early when Message2.containsCode reports this response against the queue, so the
		// response is neither queued nor delivered.
		if(Message2.containsCode(pendingMessages, response)) return;
		
		UCSView view = getCurrent();
			
		// Delivery targets getCurrent(), not necessarily this instance. It requires state 1, a
		// non-null handler and exactly this class.
		if (view != null && ((view.getState()) == 1)) {
			if ((view.getHandler() != null)) {
				if ((view.getClass() == activity_block_userlist.class)) {
					active = true; 
				}
			}
		}
			
		if (active) {
			try {
				Message m = view.getHandler().obtainMessage(response.code, response);
				view.getHandler().sendMessage(m);
			}
			catch (Exception x) {
				// If sending throws, the response is kept for the next onResume.
				pendingMessages.add(response);
			}
		}
		else {
			pendingMessages.add(response);
		}
	}
 
	
	public final void showToast(String desc) {
		
		if (blockListToast == null) {
			
			blockListToast = Toast.makeText(this, desc, Toast.LENGTH_SHORT);
			blockListToast.show();
			
		} else {
			 
			blockListToast.cancel();
			blockListToast.setText(desc);
			blockListToast.show();
		}
		
	} 	
	
	@Override
	public final Handler getHandler() {
		return handler;
	}
   
    ProgressDialog progressDialog = null;
    final void dismissProgress() {
		// Does nothing when no dialog exists. Clearing the field lets showProgress create a fresh
		// dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_block_userlist);
        
		ListView list = (ListView) findViewById(R.id.listViewCounselDialog);
 
		adapter = new BlockUserAdapter(this, this);
		list.setAdapter(adapter);  
		list.setItemsCanFocus(false);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		 
		// Started once per onCreate and given this activity.
		final BlockListLoader loader = new BlockListLoader(this);
		loader.execute();
		 
		//닫기
		Button close =(Button) findViewById(R.id.buttonGoHome);
		close.setOnClickListener(new BlockListCloseClickListener(this));
    }

 
    @Override
    public void onPause() {
        super.onPause();
    }
 
    @Override
    public void onResume() {
        super.onResume(); 
        
        // Drains in FIFO order, posting each queued response to this instance's handler with its
        // code as what. Null entries are skipped.
        while(pendingMessages.size() > 0) {
	    	Object obj = pendingMessages.remove();
	    	if (obj != null) {
	    		final Message2 response = (Message2)obj;
	    		Message m = handler.obtainMessage(response.code, response);
	    		handler.sendMessage(m);
	    	}
		}
               
    }

}
