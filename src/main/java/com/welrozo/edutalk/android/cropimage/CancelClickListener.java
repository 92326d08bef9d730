package com.welrozo.edutalk.android.cropimage;

import android.view.View;

final class CancelClickListener
    implements View.OnClickListener
{

    final activity_CropImage activity;

    CancelClickListener(activity_CropImage activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // 0 is Activity.RESULT_CANCELED, so the activity closes with no crop.
        activity.setResult(0);
        activity.finish();
    }

}
