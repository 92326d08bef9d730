/*
 * Starts saving on the first click only. The activity's saving flag is set before startSaving
 * runs, so repeat clicks do nothing while the flag stays set.
 */
package com.welrozo.edutalk.android.cropimage;

import android.view.View;

final class SaveOnceClickListener
    implements View.OnClickListener
{
    final activity_CropImage activity;

    SaveOnceClickListener(activity_CropImage activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if(!activity.saving)
        {
            activity.saving = true;
            activity.startSaving();
        }
    }

}
