/*
 * Shows a loading screen while a ConnectTask, started in onCreate with this activity, runs in the
 * background. BACK cancels that task, finishes any activity_main that findByClass finds, then
 * finishes this screen, so leaving here also closes the main screen beneath it.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welrozo.mask_chat.R;

public class activity_loading_login extends UCSView {

	AsyncTask loadTask = null;	// Loading Task
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = true;
		switch( keyCode ) {
        /* BACK key was pressed */
        case KeyEvent.KEYCODE_BACK:
        	try {
        		// The task reference is kept only so BACK can stop it; cancel(true) also asks the
        		// running thread to interrupt.
        		if( loadTask != null ) loadTask.cancel( true );
        		UCSView activity = findByClass( activity_main.class );
        		if( activity != null ) activity.finish();
        		finish();
        	} catch( Exception e ) { }
        	break;
		default:
			processed = false;
			break;
		}
		return processed;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// 로딩 화면 표시
		setContentView( R.layout.activity_loading_login );
		// ConnectTask 실행
		loadTask = new ConnectTask( this );
		loadTask.execute();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 화면 전환 Animation 제거
		overridePendingTransition( 0, 0 );
	}
}
