package com.welrozo.mask_chat.android.application;

import android.os.AsyncTask;

import com.welrozo.mask_chat.android.connection.ServiceRegistry;

/**
 * Looks up the chat host for the current account and connects to it, off the UI thread.
 */
final class HostConnectTask extends AsyncTask
{
	final UCSApplication owner;
	
	HostConnectTask(UCSApplication application)
	{
		super();
		owner = application;
	}
	
    private Void connect()
    {
    	try
    	{
            // An empty host, or no connection thread, means no connect.
            String host = ServiceRegistry.loadServiceList(owner.getUserInfo().userId, false);
    		if (owner.connection != null && !host.equals(""))
    		owner.connection.connect(host, 15113);
    	}
    	catch (Exception exception) { }
    	return null;
    }

    @Override
	protected Object doInBackground(Object... params)
    {
    	return connect();
    }

    @Override
	protected void onPostExecute(Object obj)
    {
    	super.onPostExecute((Void)obj);
    	// Runs on the UI thread. It lets startFetch launch the next task.
    	owner.fetching = false;
    }

    @Override
	protected void onPreExecute()
    {
    	super.onPreExecute();
    }
	
}
