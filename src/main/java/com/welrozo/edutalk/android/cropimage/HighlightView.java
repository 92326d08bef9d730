package com.welrozo.edutalk.android.cropimage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box. It is kept in bitmap coordinates and drawn through the view's image matrix, so
 * touch moves given in view pixels are mapped back before they are applied.
 */
final class HighlightView
{

    static final int GROW_NONE = 0;
    static final int GROW_LEFT = 1;
    static final int GROW_RIGHT = 2;
    static final int GROW_TOP = 4;
    static final int GROW_BOTTOM = 8;
    static final int MOVE = 16;

    private final View view;
    boolean focused;
    // bitmap -> view; kept in step with the view by CropImageView
    final Matrix matrix = new Matrix();
    private RectF imageRect;
    private RectF cropRect;
    private boolean circle;
    private boolean maintainAspect;
    private float aspect;
    private final float hitSlop;
    private final float minSize;
    private final float handleRadius;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    HighlightView(View view)
    {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        hitSlop = 20F * density;
        minSize = 32F * density;
        handleRadius = 6F * density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2F * density);
        outlinePaint.setColor(0xffffffff);
        handlePaint.setColor(0xffffffff);
        shadePaint.setColor(0x88000000);
    }

    void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect)
    {
        matrix.set(m);
        this.imageRect = new RectF(imageRect);
        this.cropRect = new RectF(cropRect);
        this.circle = circle;
        // a circle stays round
        this.maintainAspect = circle || maintainAspect;
        aspect = cropRect.width() / cropRect.height();
    }

    /** The box in bitmap pixels. */
    Rect getCropRect()
    {
        return new Rect((int)cropRect.left, (int)cropRect.top, (int)cropRect.right, (int)cropRect.bottom);
    }

    private RectF getDrawRect()
    {
        RectF r = new RectF();
        matrix.mapRect(r, cropRect);
        return r;
    }

    void draw(Canvas canvas)
    {
        RectF r = getDrawRect();
        if(focused)
        {
            // Shades everything outside the box.
            Path shade = new Path();
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0F, 0F, view.getWidth(), view.getHeight(), Path.Direction.CW);
            if(circle)
                shade.addOval(r, Path.Direction.CW);
            else
                shade.addRect(r, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
        }
        if(circle)
            canvas.drawOval(r, outlinePaint);
        else
            canvas.drawRect(r, outlinePaint);
        if(focused)
        {
            canvas.drawCircle(r.left, r.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(r.right, r.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(r.centerX(), r.top, handleRadius, handlePaint);
            canvas.drawCircle(r.centerX(), r.bottom, handleRadius, handlePaint);
        }
    }

    /**
     * Which edges (GROW_* flags, two at a corner) lie near the view point, else MOVE inside the
     * box, else GROW_NONE.
     */
    int getHit(float x, float y)
    {
        RectF r = getDrawRect();
        int edge = GROW_NONE;
        if(y >= r.top - hitSlop && y < r.bottom + hitSlop)
        {
            float left = Math.abs(x - r.left);
            float right = Math.abs(x - r.right);
            if(Math.min(left, right) < hitSlop)
                edge |= left < right ? GROW_LEFT : GROW_RIGHT;
        }
        if(x >= r.left - hitSlop && x < r.right + hitSlop)
        {
            float top = Math.abs(y - r.top);
            float bottom = Math.abs(y - r.bottom);
            if(Math.min(top, bottom) < hitSlop)
                edge |= top < bottom ? GROW_TOP : GROW_BOTTOM;
        }
        if(edge == GROW_NONE && r.contains(x, y))
            edge = MOVE;
        return edge;
    }

    /** Moves or grows the box by a finger move of (dx, dy) view pixels. */
    void handleMotion(int edge, float dx, float dy)
    {
        if(edge == GROW_NONE)
            return;
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float delta[] = { dx, dy };
        inverse.mapVectors(delta);
        if(edge == MOVE)
            moveBy(delta[0], delta[1]);
        else
            growBy(edge, delta[0], delta[1]);
        view.invalidate();
    }

    private void moveBy(float dx, float dy)
    {
        cropRect.offset(dx, dy);
        // pushed back inside the image
        cropRect.offset(Math.max(0F, imageRect.left - cropRect.left), Math.max(0F, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0F, imageRect.right - cropRect.right), Math.min(0F, imageRect.bottom - cropRect.bottom));
    }

    private void growBy(int edge, float dx, float dy)
    {
        RectF r = new RectF(cropRect);
        if((edge & GROW_LEFT) != 0)
            r.left = Math.max(r.left + dx, imageRect.left);
        if((edge & GROW_RIGHT) != 0)
            r.right = Math.min(r.right + dx, imageRect.right);
        if((edge & GROW_TOP) != 0)
            r.top = Math.max(r.top + dy, imageRect.top);
        if((edge & GROW_BOTTOM) != 0)
            r.bottom = Math.min(r.bottom + dy, imageRect.bottom);
        if(maintainAspect)
            if((edge & (GROW_LEFT | GROW_RIGHT)) != 0)
            {
                // The width leads. The height follows from the dragged corner, or about the
                // centre for a side edge.
                float height = r.width() / aspect;
                if((edge & GROW_TOP) != 0)
                    r.top = r.bottom - height;
                else if((edge & GROW_BOTTOM) != 0)
                    r.bottom = r.top + height;
                else
                {
                    float centerY = r.centerY();
                    r.top = centerY - height / 2F;
                    r.bottom = centerY + height / 2F;
                }
            } else
            {
                float width = r.height() * aspect;
                float centerX = r.centerX();
                r.left = centerX - width / 2F;
                r.right = centerX + width / 2F;
            }
        // A step that would leave the image, or shrink a side below minSize on screen, is refused.
        RectF shown = new RectF();
        matrix.mapRect(shown, r);
        if(r.width() < cropRect.width() && shown.width() < minSize
                || r.height() < cropRect.height() && shown.height() < minSize
                || !imageRect.contains(r))
            return;
        cropRect.set(r);
    }
}
