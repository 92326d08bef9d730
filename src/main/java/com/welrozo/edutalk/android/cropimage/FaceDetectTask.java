/*
 * Holds state shared with FaceHighlighter: the view's image matrix, a scale that starts at 1.0,
 * three face slots and a face count that starts at zero. Running it captures the current image
 * matrix and posts a FaceHighlighter to the activity's handler.
 */
package com.welrozo.edutalk.android.cropimage;

import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectTask
    implements Runnable
{

    final activity_CropImage cropActivity;
    Matrix imageMatrix;
    float scale;
    FaceDetector.Face faces[];
    int faceCount;

    FaceDetectTask(activity_CropImage cropActivity)
    {
        this.cropActivity = cropActivity;
        scale = 1.0F;
        faces = new FaceDetector.Face[3];
    }

    @Override
    public final void run()
    {
        imageMatrix = cropActivity.imageView.getImageMatrix();
        cropActivity.handler.post(new FaceHighlighter(this));
    }
}
