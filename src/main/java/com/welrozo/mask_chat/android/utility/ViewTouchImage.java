/*
 * Shows an image that can be dragged with one finger and zoomed with two, and reports a horizontal
 * swipe to the listener when the gesture ends with no net horizontal shift. On each move onTouch
 * rebuilds matrix from the snapshot in savedMatrix. constrainMatrix then clamps and centers it and
 * copies the result into baseMatrix, which is also the fallback when zoom passes 10x. fitImage
 * sets the starting scale on first layout and whenever a new image is set.
 */
package com.welrozo.mask_chat.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ViewTouchImage extends ImageView implements View.OnTouchListener
{
    private Matrix matrix = new Matrix();

    /**
     * Snapshot taken when a drag or pinch begins; each move starts again from it, so offsets do
     * not add up.
     */
    private Matrix savedMatrix = new Matrix();
    
    /**
     * Last matrix produced by constrainMatrix; it undoes a zoom past 10x and, on ACTION_UP, shows
     * whether the gesture shifted the image sideways.
     */
    private Matrix baseMatrix = new Matrix();

    /**
     * 0 means no gesture, 1 means a one-finger drag and 2 means a two-finger pinch.
     */
    private int touchMode = 0;

    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    /**
     * Finger distance when the pinch started; the pinch scale is the current distance divided by
     * this value.
     */
    private float oldDist = 1f;
    private boolean fitted = false;
    
    ItemSelectListener listener = null;
    
    /**
     * Set to 1 once a drag goes more than 20 px sideways or a pinch moves, and reset on each
     * ACTION_DOWN.
     */
    private int moved = 0;
    
    
    public void setListener(ItemSelectListener listener)
	{
		this.listener = listener;
	}

    public ViewTouchImage(Context context)
    {
        this(context, null);
    }

    public ViewTouchImage(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ViewTouchImage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The view handles its own touches, and setImageMatrix takes effect only with the MATRIX
        // scale type.
        this.setOnTouchListener(this);
        // 멤버의 스케일 타입을 MATRIX로 강제로 설정 한다
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    private static float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Offsets of 30 and 40 give 50; pointer 1 must exist, so this works only with two fingers
        // down.
        return (float)Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

       // Width and height are known only after layout, so the first fit waits until here; later
       // layouts keep the user's zoom.
       if (!fitted) {
            fitImage();
            fitted = true;
       }
    }

    private void fitImage()
    {
        constrainMatrix(this.matrix, this);
        setImageMatrix(this.matrix);

        float[] values = new float[9];

        matrix.getValues(values);

        int width = getWidth();
        int height = getHeight();

        Drawable drawable = getDrawable();

        if (drawable != null)
        {
            int dwidth = drawable.getIntrinsicWidth();
            int dheight = drawable.getIntrinsicHeight();

            values[Matrix.MTRANS_X] = 0;
            values[Matrix.MTRANS_Y] = 0;

            if ((width != 0 || height != 0))
            {
               
                // When the view is wider than it is tall, the scale left by constrainMatrix is
                // kept; otherwise the image is scaled to the view width.
                if (width > height ? true : false)
                {
                    
                }
                else
                {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) width / dwidth;
                }

                // A scale high enough that width times it exceeds width is reset to width /
                // dwidth.
                if ( (int)(width * values[Matrix.MSCALE_X]) > width)
                {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) width / dwidth;
                }
                
            }

            int nwidth = (int) (dwidth * values[Matrix.MSCALE_X]);
            int nheight = (int) (dheight * values[Matrix.MSCALE_Y]);

            // Centering example: a 2160 x 1000 image at scale 0.5 in a 1080 x 1920 view is 1080 x
            // 500, so y becomes 960 - 250 = 710.
            if (nwidth < width)
            {
                values[Matrix.MTRANS_X] = width / 2f - nwidth / 2f;
            }

            if (nheight < height)
            {
                values[Matrix.MTRANS_Y] = height / 2f - nheight / 2f;
            }

            this.matrix.setValues(values);
            setImageMatrix(this.matrix);
        }
    }

    private void constrainMatrix(Matrix matrix, ImageView theView)
    {
        float[] values = new float[9];

        matrix.getValues(values);

        float[] baseValues = new float[9];

        baseMatrix.getValues(baseValues);

        int width = theView.getWidth();
        int height = theView.getHeight();

        Drawable drawable = theView.getDrawable();

        if (drawable != null)
        {
            int dwidth = drawable.getIntrinsicWidth();
            int dheight = drawable.getIntrinsicHeight();
 
                    int nwidth = (int) (dwidth * values[Matrix.MSCALE_X]);
                    int nheight = (int) (dheight * values[Matrix.MSCALE_Y]);

                    // Keeps the image edges from moving inside the view: with a width of 1080 and
                    // a scaled width of 2160, x stays between -1080 and 0.
                    if (values[Matrix.MTRANS_X] < width - nwidth)
                    {
                        values[Matrix.MTRANS_X] = width - nwidth;
                    }

                    if (values[Matrix.MTRANS_Y] < height - nheight)
                    {
                        values[Matrix.MTRANS_Y] = height - nheight;
                    }

                    if (values[Matrix.MTRANS_X] > 0)
                    {
                       values[Matrix.MTRANS_X] = 0;
                    }

                    if (values[Matrix.MTRANS_Y] > 0)
                    {
                       values[Matrix.MTRANS_Y] = 0;
                    }

                    // A zoom past 10x on either axis is undone by restoring scale and translation
                    // from the previous clamped state.
                    if (values[Matrix.MSCALE_X] > 10 || values[Matrix.MSCALE_Y] > 10) {
                        values[Matrix.MSCALE_X] = baseValues[Matrix.MSCALE_X];
                        values[Matrix.MSCALE_Y] = baseValues[Matrix.MSCALE_Y];
                        values[Matrix.MTRANS_X] = baseValues[Matrix.MTRANS_X];
                        values[Matrix.MTRANS_Y] = baseValues[Matrix.MTRANS_Y];
                 
                    }

                   // An image that fits at its natural size is kept at or above 1x here.
                   if( dwidth <= width && dheight <= height)
                   {
                	   if (values[Matrix.MSCALE_X] < 1.0f) {
                           values[Matrix.MSCALE_X] = 1.0f;
                        }

                        if (values[Matrix.MSCALE_Y] < 1.0f) {
                            values[Matrix.MSCALE_Y] = 1.0f;
                         }

                   }else if(nwidth < width && nheight < height)
                   {
                       // A larger image that is now smaller than the view on both axes is refit,
                       // tall ones by height and others by width, then by the other axis if that
                       // overflows; for example, 2000 x 1000 at 0.3 in a 1080 x 1920 view becomes
                       // 1080 / 2000 = 0.54.
                       boolean fitVertical = false;
                       if (dwidth < dheight)
                          fitVertical = true;
                          
                           if(fitVertical == false)
                           {
                           	values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = (float) width / dwidth;
                           }
                           if(fitVertical == true)
                           {
                           	values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float)height / dheight;
                           }

                          
                           int nwidth2 = (int) (dwidth * values[Matrix.MSCALE_X]);
                           int nheight2 = (int) (dheight * values[Matrix.MSCALE_Y]);

                           if(nwidth2 > width)
                           {
                              values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = (float) width / dwidth;
                           }
                           if(nheight2 > height)
                           {
                              values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = (float)height / dheight;
                           }

                   }

                   nwidth = (int) (dwidth * values[Matrix.MSCALE_X]);
                   nheight = (int) (dheight * values[Matrix.MSCALE_Y]);

                   // Centering runs after the clamps, so on an axis narrower than the view it
                   // replaces the edge limits.
                   if (nwidth < width)
                   {
                       values[Matrix.MTRANS_X] = width / 2f - nwidth / 2f;
                   }

                   if (nheight < height)
                   {
                       values[Matrix.MTRANS_Y] = height / 2f - nheight / 2f;
                   }

                   matrix.setValues(values);
                   baseMatrix.set(matrix);

            
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ImageView view = (ImageView) v;

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            	// A new gesture clears moved, takes a snapshot of the matrix and starts a
            	// one-finger drag from the touch point.
            	moved=0;
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(event.getX(),event.getY());
                this.touchMode = 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                this.touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A pinch starts only when the fingers are more than 10 px apart, which keeps the
                // later division away from tiny distances.
                if (oldDist > 10f)
                {
                    this.savedMatrix.set(this.matrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2,(event.getY(0) + event.getY(1)) / 2);
                    this.touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1)
                {
                    this.matrix.set(savedMatrix);
                    // The translation is the finger's total offset from the start point, applied
                    // to the snapshot.
                    this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                    
                    if(Math.abs(this.startPoint.x - event.getX()) > 20.0f)
                    {
                    	moved = 1;
                    }
                }
                else if (touchMode == 2)
                {
                    float newDist = spacing(event);

                    if (newDist > 10f)
                    {
                    	this.matrix.set(this.savedMatrix);

                        // Fingers that started 200 px apart and are now 300 px apart scale the
                        // snapshot by 1.5 around their midpoint.
                        float tScale = newDist / oldDist;

                        this.matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
                    }

                    moved = 1;
                }
                
                break;
        }
        
        // Every event is clamped and applied, which also refreshes baseMatrix whenever a drawable
        // is set.
        constrainMatrix(this.matrix, view);
        view.setImageMatrix(this.matrix);
        
        if(event.getAction() == MotionEvent.ACTION_UP)
		{
    		float[] values1 = new float[9];
    		float[] values2 = new float[9];

            savedMatrix.getValues(values1);
            	
            baseMatrix.getValues(values2);
        	
            // Equal x translations in the snapshot and the clamped result mean the gesture ended
            // with no net horizontal shift of the image, so it is treated as a swipe.
            if(values1[Matrix.MTRANS_X] == values2[Matrix.MTRANS_X])
            {

            	// Going from 500 to 300 is more than 20 px to the left and calls
            	// onItemSelected(0), while more than 20 px to the right calls onItemSelected(1).
            	// The listener is called without a null check, so setListener must run first.
            	if(Math.abs(this.startPoint.x - event.getX()) > 20.0f 
    			&& this.startPoint.x - event.getX() > 0 )
    			{
    				listener.onItemSelected(0);
    			}
            	else if(Math.abs(this.startPoint.x - event.getX()) > 20.0f 
        		&& this.startPoint.x - event.getX() < 0 )
        		{
        			listener.onItemSelected(1);
        			
        		}
    			       		
            }        
        		
		}
        	
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);

        // Clearing fitted makes the next layout fit the new image again, in addition to this
        // immediate fit.
        fitted = false;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);

        fitted = false;
        fitImage();
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);

        fitted = false;
        fitImage();
    }
}
