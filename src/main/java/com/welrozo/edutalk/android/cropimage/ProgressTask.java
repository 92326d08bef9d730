/*
 * Runs a job while a progress dialog follows the activity's lifecycle. It registers itself as a
 * listener when constructed. It shows the dialog on start, hides it on stop, and dismisses it at
 * once on destroy. When the job returns or throws, the finally block posts the dismisser, which
 * unregisters the listener and dismisses the dialog.
 */
package com.welrozo.edutalk.android.cropimage;

import android.app.ProgressDialog;
import android.os.Handler;

final class ProgressTask extends LifecycleListener
    implements Runnable
{

    final MonitoredActivity activity;
    final ProgressDialog progressDialog;
    private final Handler handler;
    private final Runnable task;
    private final Runnable dismisser = new DialogDismisser(this);

    public ProgressTask(MonitoredActivity activity, Runnable task, ProgressDialog progressDialog, Handler handler)
    {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.task = task;
        this.activity.addLifecycleListener(this);
        this.handler = handler;
    }

    @Override
    public final void onActivityDestroyed()
    {
        dismisser.run();
        // The dismisser has just run, so any copy still queued on the handler is removed to
        // prevent a second run.
        handler.removeCallbacks(dismisser);
    }

    @Override
    public final void onActivityStarted()
    {
        progressDialog.show();
    }

    @Override
    public final void onActivityStopped()
    {
        progressDialog.hide();
    }

    @Override
    public final void run()
    {
        try
        {
            task.run();
        }
        finally
        {
            try
            {
                handler.post(dismisser);
            }
            catch(Exception ignored) { }
        }
    }
}
