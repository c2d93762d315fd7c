package com.microblink.view.viewfinder.quadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a mark at each corner of a quad given as fractions (0..1) of this view: two short strokes
 * along the edges that meet there.
 */
class QuadView extends View {

    /** Part of each edge that a corner mark covers. */
    private static final float MARK_FRACTION = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] quad;

    QuadView(Context context, QuadViewPreset preset, float[] quad) {
        super(context);
        this.quad = quad;
        paint.setColor(preset.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    float[] getQuad() {
        return quad;
    }

    void setQuad(float[] quad) {
        this.quad = quad;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        for (int i = 0; i < 4; i++) {
            float x = quad[2 * i] * w;
            float y = quad[2 * i + 1] * h;
            for (int n = 1; n <= 3; n += 2) {
                int j = (i + n) % 4;
                float nx = quad[2 * j] * w;
                float ny = quad[2 * j + 1] * h;
                canvas.drawLine(x, y, x + (nx - x) * MARK_FRACTION, y + (ny - y) * MARK_FRACTION, paint);
            }
        }
    }
}
