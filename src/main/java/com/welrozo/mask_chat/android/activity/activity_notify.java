/*
 * Shows a notification list: onCreate inflates the layout, binds a NotifyListAdapter to the list
 * view, makes the home button close the activity, and starts LoadNotifyTask to load the items.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.server.NotifyService;

import java.util.ArrayList;

public class activity_notify extends UCSView {
	/**
	 * Untyped list, so the compiler does not check the element type.
	 */
	ArrayList notifyItems = new ArrayList();
	NotifyListAdapter adapter;
	NotifyService notifyData = new NotifyService();
	
	@Override public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_notify );
		
        ListView listNotify = (ListView) findViewById( R.id.lstvw_notify );
        // The adapter is bound before LoadNotifyTask starts, so the list view already has it when
        // the task runs.
        adapter = new NotifyListAdapter( this, this );
		listNotify.setAdapter( adapter );
		
		Button buttonGoHome = (Button) findViewById( R.id.buttonGoHome );
		buttonGoHome.setOnClickListener( new CloseActivityClickListener( this ) );
		
		//load notification item
		new LoadNotifyTask( this ).execute();
	}

	/*========================================================================
	 * Life cycle 이벤트 처리
	 *------------------------------------------------------------------------*/
	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
	}
}
