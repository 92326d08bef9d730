/*
 * Installs a fetched bitmap into the crop view on the thread behind the activity's handler, then
 * counts down the latch that BitmapFetchTask waits on.
 */
package com.welrozo.edutalk.android.cropimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapApplyRunnable
    implements Runnable
{

    final BitmapFetchTask task;
    private final Bitmap bitmap;
    private final CountDownLatch latch;

    BitmapApplyRunnable(BitmapFetchTask task, Bitmap bitmap, CountDownLatch latch)
    {
        this.task = task;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public final void run()
    {
        // A null bitmap, or the bitmap already shown, is skipped so that the shown bitmap is never
        // recycled. The old bitmap is recycled only after the view holds the new one.
        if(bitmap != task.activity.bitmap && bitmap != null)
        {
            task.activity.imageView.setBitmap(bitmap);
            try
            {
                if(task.activity.bitmap != null)
                    task.activity.bitmap.recycle();
            }
            catch(Exception ignored) { }
            task.activity.bitmap = bitmap;
        }
        if(task.activity.imageView.getScale() == 1.0F)
            task.activity.imageView.center();
        // This runs on every path, because BitmapFetchTask blocks until the count reaches zero.
        latch.countDown();
    }
}
