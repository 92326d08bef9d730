/*
 * On click, sets RESULT_CANCELED on the crop activity and finishes it, so the caller receives a
 * cancelled result.
 */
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
        activity.setResult(activity_CropImage.RESULT_CANCELED);
        activity.finish();
    }

}
