package com.welrozo.edutalk.android.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the bitmap fitted and centred in the view, with the crop boxes over it. A finger on a
 * box's edge grows it, inside the box moves it.
 */
public class CropImageView extends ImageView
{

    final ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
    private Bitmap bitmap;
    private HighlightView motionHighlight;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        center();
    }

    /** The zoom over the fitted size. This view does not zoom, so it is always 1. */
    public float getScale()
    {
        return 1.0F;
    }

    /** Fits the bitmap into the view, centred, and moves the boxes with it. */
    public void center()
    {
        if(bitmap == null || getWidth() <= 0 || getHeight() <= 0)
            return;
        float scale = Math.min((float)getWidth() / bitmap.getWidth(), (float)getHeight() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F, (getHeight() - bitmap.getHeight() * scale) / 2F);
        setImageMatrix(matrix);
        for(HighlightView highlight : highlightViews)
            highlight.matrix.set(matrix);
        invalidate();
    }

    public void add(HighlightView highlight)
    {
        // The matrix given to setup may have been read before the first layout.
        highlight.matrix.set(getImageMatrix());
        highlightViews.add(highlight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        center();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for(HighlightView highlight : highlightViews)
            highlight.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        activity_CropImage activity = (activity_CropImage)getContext();
        if(activity.saving)
            return false;
        switch(event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            // The touched box becomes the focused crop.
            for(HighlightView highlight : highlightViews)
            {
                int edge = highlight.getHit(event.getX(), event.getY());
                if(edge != HighlightView.GROW_NONE)
                {
                    motionHighlight = highlight;
                    motionEdge = edge;
                    lastX = event.getX();
                    lastY = event.getY();
                    for(HighlightView other : highlightViews)
                        other.focused = other == highlight;
                    activity.crop = highlight;
                    invalidate();
                    break;
                }
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if(motionHighlight != null)
            {
                motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            motionHighlight = null;
            break;
        }
        return true;
    }
}
