package com.welrozo.edutalk.android.cropimage;

/**
 * Told by MonitoredActivity when the activity starts, stops and is destroyed. Every method does
 * nothing by default.
 */
abstract class LifecycleListener
{

    public void onActivityStarted()
    {
    }

    public void onActivityStopped()
    {
    }

    public void onActivityDestroyed()
    {
    }
}
