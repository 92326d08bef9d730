/*
 * Base activity that keeps a static registry of every live UCSView, so code outside an activity
 * can find, finish or message them. onCreate adds each instance once and onDestroy removes it.
 * onResume sets state 1, marks the activity as current and clears paused, while onPause sets state
 * 0 and paused. dispatchMessage and isIdle rely on that state, and subclasses receive messages by
 * overriding getHandler, which returns null here. showToast reuses one Toast per activity, so a
 * new text replaces the shown one.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.utility.NotificationHelper;

import java.util.ArrayList;

public class UCSView extends Activity {
	/**
	 * Last activity to reach onResume. It stays set after onPause, so callers check getState()
	 * before using it.
	 */
	protected static UCSView current = null;
	protected static boolean paused = false;
	
 
	/**
	 * Registered instances in creation order. onCreate adds and onDestroy removes, both while
	 * holding the list's lock.
	 */
	protected static ArrayList activities = new ArrayList();

	protected UCSApplication app = null;
	/**
	 * 1 while resumed; 0 after onCreate and after onPause.
	 */
	protected int state = 0;

	public static UCSView getCurrent() {
		return current;
	}
	
	/**
	 * Matches the exact runtime class, so subclasses of clazz are not found. The first registered
	 * match wins, and null is returned if none matches.
	 */
	public static UCSView findByClass(Class clazz) {
		for(int ii=0; ii<activities.size(); ii++) {
			UCSView view = (UCSView)activities.get(ii);
			if (view.getClass() == clazz) {
				return view;
			}
		}
		return null;
	}
	
	
	/**
	 * finish() removes nothing from the list right away, since removal happens in onDestroy, so
	 * the indices stay valid during the loop. An exception stops the loop and is ignored.
	 */
	public static void finishOthers(Class clazz, UCSView current) {
		try {
			for(int ii=0; ii<activities.size(); ii++){
				if (((UCSView)activities.get(ii)).getClass() == clazz){
					if(activities.get(ii) != current)
						((UCSView)activities.get(ii)).finish();
				}
			}
		} catch (Exception x) {
			
		}
	}
	/**
	 * Each match is cast to activity_main before its initialized flag is set. For any other clazz
	 * the cast fails, and the caught exception ends the loop before anything is finished.
	 */
	public static void finishOthersWithFlag(Class clazz, UCSView current) {
		try {
			for(int ii=0; ii<activities.size(); ii++){
				if (((UCSView)activities.get(ii)).getClass() == clazz){
					if(activities.get(ii) != current)
					{
						((activity_main)activities.get(ii)).initialized = true;
						((UCSView)activities.get(ii)).finish();
					}
				}
			}
		} catch (Exception x) {
			
		}
	}
	 

	// delivers the message to the first resumed activity only
	public static void dispatchMessage(final Message2 response) {
 
		// Only views with state 1 count. The loop breaks after the first such view even when its
		// handler is null, and the response is then not delivered. The message carries
		// response.code as what and the response as obj.
		for (UCSView view : (ArrayList<UCSView>) activities) {
			if (view.state != 1){
				continue;
			}
			if (view.getHandler() != null) {
				Message m = view.getHandler().obtainMessage(response.code, response);
				view.getHandler().sendMessage(m);
			}
			break;
		}
 	}

	public static void finishAllOf(Class clazz) {
		try {
			for(int ii=0; ii<activities.size(); ii++) {
				if (((UCSView)activities.get(ii)).getClass() == clazz) {
					((UCSView)activities.get(ii)).finish();
				}
			}
		} catch (Exception x) {
			
		}
	}
	
	/**
	 * Idle means nothing is in the foreground: it returns false while paused or while any
	 * registered view has state 1.
	 */
	public static boolean isIdle(){
 
		if (paused){
			return false;
		}
		
		for (int i=0;i<activities.size();i++){ 
			if (((UCSView)activities.get(i)).state == 1){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * True from an activity's onPause until the next onResume, e.g. while the app is in the
	 * background.
	 */
	public static boolean isPaused(){
		return paused;
	}
	
	public static int getActivityCount(){
		return activities.size();
	}
	
	public void onMessage(Message2 response) {
		
	}
	
	public	Handler getHandler() {
		return null;
	}
	
	Toast toast = null;
	
	public void showToast(String desc) {

		// The first call creates the toast. Later calls cancel the one on screen so the new text
		// shows at once.
		if (toast == null) {

			toast = Toast.makeText(this, desc, Toast.LENGTH_SHORT);
			toast.show();

		} else {

			toast.cancel();
			toast.setText(desc);
			toast.show();
		}

	} 
	public final int getState(){
		return state;
	}

	public final void closeActivity(){
		finish();
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);         
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = UCSApplication.getInstance();
        state = 0;
        
        boolean registered = false;
        
        // Stops the same instance from being registered twice if onCreate runs again for it.
        synchronized(activities){
        	for (int i=0;i<activities.size();i++) { 
				if(activities.get(i) == this){
					registered = true;
					break;
				}
			}
        	if (registered == false){
        		activities.add(this);
        	} 
        }
      
    }
    
    @Override
    public void onDestroy(){
    	synchronized(activities){
    		for(int i=0; i<activities.size(); i++){ 
    			if (activities.get(i) == this){
    				activities.remove(i);
    				break;
    			}
			} 
    	}
    
    	super.onDestroy();
    }    
    @Override
    public void onPause() {
        super.onPause(); 
        state = 0;
        paused = true;
    }
 
    @Override
    public void onResume() {
        super.onResume();
        current = this;
        paused = false;
         
		state = 1; 
		
		NotificationManager nm = null;
 
		try{
			nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			// Clears notification 1234 and resets the unread counter. A failure is only logged, so
			// resuming continues.
			nm.cancel(1234);
			
			NotificationHelper.resetUnreadCount();
		
		} catch (Exception x) {
			Log.e("clearNotifyMsg()", String.valueOf(x.getMessage()));
 		}  
    }
 
}
