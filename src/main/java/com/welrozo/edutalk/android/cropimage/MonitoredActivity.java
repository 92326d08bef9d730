package com.welrozo.edutalk.android.cropimage;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An activity that passes its start, stop and destroy to the registered LifecycleListeners.
 */
public class MonitoredActivity extends Activity
{

    private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    public void addLifecycleListener(LifecycleListener listener)
    {
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener)
    {
        listeners.remove(listener);
    }

    // Listeners may unregister while being told (DialogDismisser), so a copy is walked.
    private ArrayList<LifecycleListener> copyListeners()
    {
        return new ArrayList<LifecycleListener>(listeners);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        for(LifecycleListener listener : copyListeners())
            listener.onActivityStarted();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        for(LifecycleListener listener : copyListeners())
            listener.onActivityStopped();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        for(LifecycleListener listener : copyListeners())
            listener.onActivityDestroyed();
    }
}
