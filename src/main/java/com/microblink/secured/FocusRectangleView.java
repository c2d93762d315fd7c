package com.microblink.secured;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Draws the camera's autofocus areas, given in pixels of the camera view this view covers.
 */
public class FocusRectangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile Rect[] rectangles;

    public FocusRectangleView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the rectangles to draw; null draws nothing. May be called from any thread.
     */
    public void setRectangles(@Nullable Rect[] rectangles) {
        this.rectangles = rectangles;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect[] rects = rectangles;
        if (rects == null) {
            return;
        }
        for (Rect r : rects) {
            if (r != null) {
                canvas.drawRect(r, paint);
            }
        }
    }
}
