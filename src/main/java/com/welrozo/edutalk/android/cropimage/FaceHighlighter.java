/*
 * Adds crop boxes to the image view on the handler thread. It adds one HighlightView per face
 * recorded in the FaceDetectTask, or a single centred default box when the count is zero. It then
 * redraws the view. If the view ends with exactly one box, that box becomes the activity's focused
 * crop. More than one face sets multipleFaces and shows a hint toast. Face positions and sizes are
 * multiplied by task.scale before use.
 */
package com.welrozo.edutalk.android.cropimage;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

final class FaceHighlighter
    implements Runnable
{

    final FaceDetectTask task;

    FaceHighlighter(FaceDetectTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.cropActivity.multipleFaces = task.faceCount > 1;
        if(task.faceCount > 0)
        {
            for(int i = 0; i < task.faceCount; i++)
            {
                FaceDetector.Face face = task.faces[i];
                PointF midPoint = new PointF();
                // The box half-size is twice the scaled eye distance, truncated to an int before
                // doubling. For example, eyes 40 px apart at scale 1.0 give a faceSize of 80.
                int faceSize = (int)(face.eyesDistance() * task.scale) * 2;
                face.getMidPoint(midPoint);
                midPoint.x = midPoint.x * task.scale;
                midPoint.y = midPoint.y * task.scale;
                int midX = (int)midPoint.x;
                int midY = (int)midPoint.y;
                HighlightView highlight = new HighlightView(task.cropActivity.imageView);
                int imageWidth = task.cropActivity.bitmap.getWidth();
                int imageHeight = task.cropActivity.bitmap.getHeight();
                Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
                RectF faceRect = new RectF(midX, midY, midX, midY);
                // The box grows from a zero-size rectangle at the face midpoint. For example, a
                // midpoint of (200,150) with a faceSize of 80 gives a box from (120,70) to
                // (280,230).
                faceRect.inset(-faceSize, -faceSize);
                // shrink the face rectangle until it fits inside the image
                if(faceRect.left < 0.0F)
                    faceRect.inset(-faceRect.left, -faceRect.left);
                // Each inset shrinks all four sides by the same amount, so the box stays centred.
                // A left edge of -20 becomes 0, and the right edge also moves in by 20. Each later
                // check sees the already shrunk box.
                if(faceRect.top < 0.0F)
                    faceRect.inset(-faceRect.top, -faceRect.top);
                if(faceRect.right > imageRect.right)
                    faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
                if(faceRect.bottom > imageRect.bottom)
                    faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
                // The last argument locks the aspect ratio only when both aspectX and aspectY are
                // non-zero.
                highlight.setup(task.imageMatrix, imageRect, faceRect, task.cropActivity.circleCrop, task.cropActivity.aspectX != 0 && task.cropActivity.aspectY != 0);
                task.cropActivity.imageView.add(highlight);
            }

        } else
        {
            HighlightView highlight = new HighlightView(task.cropActivity.imageView);
            int imageWidth = task.cropActivity.bitmap.getWidth();
            int imageHeight = task.cropActivity.bitmap.getHeight();
            Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
            // default crop is 4/5 of the shorter side, fitted to the aspect ratio if one is set
            int cropSize = Math.min(imageWidth, imageHeight) * 4 / 5;
            int cropWidth;
            int cropHeight;
            // Take a 1000x800 image: cropSize is 640. With aspect 16:9 the box is 640x360, with
            // 3:4 it is 480x640, and with no ratio it is 640x640. The divisions truncate.
            if(task.cropActivity.aspectX != 0 && task.cropActivity.aspectY != 0)
                if(task.cropActivity.aspectX > task.cropActivity.aspectY)
                {
                    cropHeight = task.cropActivity.aspectY * cropSize / task.cropActivity.aspectX;
                    cropWidth = cropSize;
                } else
                {
                    cropWidth = task.cropActivity.aspectX * cropSize / task.cropActivity.aspectY;
                    cropHeight = cropSize;
                }
            else
            {
                cropHeight = cropSize;
                cropWidth = cropSize;
            }
            // Continuing the 640x360 example, left = (1000-640)/2 = 180 and top = (800-360)/2 =
            // 220.
            int left = (imageWidth - cropWidth) / 2;
            int top = (imageHeight - cropHeight) / 2;
            RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
            highlight.setup(task.imageMatrix, imageRect, cropRect, task.cropActivity.circleCrop, task.cropActivity.aspectX != 0 && task.cropActivity.aspectY != 0);
            task.cropActivity.imageView.add(highlight);
        }
        task.cropActivity.imageView.invalidate();
        // The size counts every box the view holds. Only a lone box is auto-selected and focused;
        // with several, none is chosen here.
        if(task.cropActivity.imageView.highlightViews.size() == 1)
        {
            task.cropActivity.crop = task.cropActivity.imageView.highlightViews.get(0);
            task.cropActivity.crop.focused = true;
        }
        if(task.faceCount > 1)
            Toast.makeText(task.cropActivity, "Multi face crop help", Toast.LENGTH_SHORT).show();
    }
}
