package com.welrozo.mask_chat.android.application;

import android.os.AsyncTask;

import com.welrozo.mask_chat.android.connection.ServiceRegistry;

/**
 * Sends the service list for the current account off the UI thread.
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
            // An empty list, or no connection, means nothing is sent.
            String serviceRegistryList = ServiceRegistry.loadServiceList(owner.getUserInfo().account, false);
    		if (owner.connection != null && !serviceRegistryList.equals(""))
    		owner.connection.sendMessage(serviceRegistryList, 15113);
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
