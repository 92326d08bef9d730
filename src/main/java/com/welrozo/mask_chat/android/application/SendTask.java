package com.welrozo.mask_chat.android.application;

import android.os.AsyncTask;

import com.welrozo.mask_chat.android.connection.ServiceRegistry;

/**
 * Looks up the chat host for the current account and connects to it, off the UI thread.
 */
final class SendTask extends AsyncTask
{
	final UCSApplication owner;
	
	SendTask(UCSApplication application)
	{
		super();
		owner = application;
	}
	
    private Void fetchData()
    {
    	try
    	{
            // An empty host, or no connection thread, means no connect.
            String serviceRegistryList = ServiceRegistry.loadServiceList(owner.getUserInfo().userId, false);
    		if (owner.connection != null && !serviceRegistryList.equals(""))
    		owner.connection.connect(serviceRegistryList, 15113);
    	}
    	catch (Exception exception) { }
    	return null;
    }

    @Override
	protected Object doInBackground(Object... params)
    {
    	return fetchData();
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
