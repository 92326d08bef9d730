/*
 * Takes the bitmap from activity.image when it is set, and otherwise the activity's current
 * bitmap. It posts that bitmap to the handler thread in a BitmapApplyRunnable and blocks until
 * that runnable counts down the latch, then runs activity.afterLoadTask.
 */
package com.welrozo.edutalk.android.cropimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapFetchTask
    implements Runnable
{

    final activity_CropImage activity;

    BitmapFetchTask(activity_CropImage activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap bitmap;
        if(activity.image != null)
            bitmap = activity.image.getBitmap();
        else
            bitmap = activity.bitmap;
        activity.handler.post(new BitmapApplyRunnable(this, bitmap, latch));
        try
        {
            latch.await();
        }
        catch(InterruptedException e)
        {
            // An interrupt while waiting is rethrown unchecked, so afterLoadTask does not run.
            throw new RuntimeException(e);
        }
        activity.afterLoadTask.run();
    }
}
