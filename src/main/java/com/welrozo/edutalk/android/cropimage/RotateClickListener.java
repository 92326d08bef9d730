package com.welrozo.edutalk.android.cropimage;

import android.view.View;

final class RotateClickListener
    implements View.OnClickListener
{

    final activity_CropImage activity;

    RotateClickListener(activity_CropImage activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Hands the click to activity_CropImage and changes no state here.
        activity.rotate();
    }

}
