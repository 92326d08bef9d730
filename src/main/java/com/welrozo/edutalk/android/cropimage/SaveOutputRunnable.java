package com.welrozo.edutalk.android.cropimage;

import android.graphics.Bitmap;

final class SaveOutputRunnable
    implements Runnable
{

    final activity_CropImage activity;
    private final Bitmap bitmap;

    SaveOutputRunnable(activity_CropImage activity, Bitmap bitmap)
    {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        // Passes the bitmap given at construction to activity_CropImage.
        activity.saveOutput(bitmap);
    }
}
