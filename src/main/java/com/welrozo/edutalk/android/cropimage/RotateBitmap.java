/*
 * Pairs a bitmap with a rotation in degrees and builds a matrix that turns the bitmap about its
 * centre and places it inside the rotated bounds.
 */
package com.welrozo.edutalk.android.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotateBitmap
{

    private Bitmap bitmap;
    private int rotation;
    
    public RotateBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        rotation = 0;
    }

    private boolean isDimensionsSwapped()
    {
        // Whole quarter turns decide the swap. 90 and 270 give odd quotients, so width and height
        // trade places; 180 gives 2 and keeps them. Because the division truncates, 45 counts as
        // unswapped.
        return rotation / 90 % 2 != 0;
    }

    public final int getRotation()
    {
        return rotation;
    }

    public final void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    public final void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap()
    {
        return bitmap;
    }

    public final Matrix getRotationMatrix()
    {
        Matrix matrix = new Matrix();
        if(rotation != 0)
        {
            // The matrix moves the centre to the origin, rotates, then moves it to the centre of
            // the rotated size. For example, a 200x100 bitmap at 90 degrees ends centred at
            // (50,100) in a 100x200 frame.
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public final int getRotatedHeight()
    {
        return isDimensionsSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final int getRotatedWidth()
    {
        return isDimensionsSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
