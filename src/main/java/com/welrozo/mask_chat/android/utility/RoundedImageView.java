/*
 * ImageView that clips a bitmap drawable to a rounded rectangle with a radius taken from a style
 * attribute; other drawables, and a radius of 0, are drawn normally.
 */
package com.welrozo.mask_chat.android.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrozo.mask_chat.StyleAttrs;

/**
 * 모서리 반경을 지정할 수 있는 ImageView
 */
public class RoundedImageView extends ImageView 
{
	private float cornerRadius; 

	public RoundedImageView(Context mContext, AttributeSet attrs) 
	{ 
		super(mContext, attrs); 


		TypedArray mTypeArray = mContext.obtainStyledAttributes(attrs, StyleAttrs.attrs); 

		if (mTypeArray != null) { 
			// Attribute 0 of StyleAttrs.attrs is read as a dimension with a default of 5 pixels;
			// the one-argument constructor skips this, so its radius stays 0 and it takes the
			// plain draw path.
			cornerRadius = mTypeArray.getDimension(0, 5); 
			mTypeArray.recycle(); 
		}
	}

	
	public RoundedImageView(Context mContext) {
		super(mContext); 
	}

	/**
 	 * rendering이 될 때 불려진다
 	 * @param mCanvas 
	 */
	@Override
	protected void onDraw(Canvas mCanvas) 
	{
		Drawable mDrawable = getDrawable(); 
		if(mDrawable instanceof BitmapDrawable && cornerRadius > 0) 
		{ 
			// The drawable's own paint is changed because super.onDraw draws the bitmap through
			// it, which is how the SRC_IN mode reaches the bitmap.
			Paint mPaint = ((BitmapDrawable) mDrawable).getPaint(); 
			final int mColor = 0xff000000;
			Rect mRect = mDrawable.getBounds();                 
			RectF mRectF = new RectF(mRect);                 
			// The offscreen layer lets the opaque rounded rectangle act as a mask, and SRC_IN
			// keeps bitmap pixels only inside it before restoreToCount merges the layer back.
			int mSaveCount = mCanvas.saveLayer(mRectF, null, Canvas.ALL_SAVE_FLAG);                 
			Matrix mImageMatrix = getImageMatrix();                 
			// Mapping the bounds through the image matrix lines the mask up with where the image
			// is actually drawn.
			mImageMatrix.mapRect(mRectF);                 
			mPaint.setAntiAlias(true);                 
			mCanvas.drawARGB(0, 0, 0, 0);                 
			mPaint.setColor(mColor);                 
			mCanvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);                 
			Xfermode mode = mPaint.getXfermode();                 
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));                 
			super.onDraw(mCanvas);                 
			// The old mode is put back because the paint belongs to the drawable, and leaving
			// SRC_IN on it would mask later draws.
			mPaint.setXfermode(mode);                 
			mCanvas.restoreToCount(mSaveCount); 
		} 
		else 
		{ 
			super.onDraw(mCanvas); 
		}
	}
}
