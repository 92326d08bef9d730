/*
 * Unregisters the ProgressTask from its activity's lifecycle listeners, and dismisses the dialog
 * only while it still has a window.
 */
package com.welrozo.edutalk.android.cropimage;

final class DialogDismisser
    implements Runnable
{

    final ProgressTask job;

    DialogDismisser(ProgressTask job)
    {
        this.job = job;
    }

    @Override
    public final void run()
    {
        job.activity.removeLifecycleListener(job);
        if(job.progressDialog.getWindow() != null)
            job.progressDialog.dismiss();
    }
}
