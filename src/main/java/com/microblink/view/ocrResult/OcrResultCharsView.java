package com.microblink.view.ocrResult;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.microblink.geometry.Rectangle;
import com.microblink.results.ocr.OcrBlock;
import com.microblink.results.ocr.OcrChar;
import com.microblink.results.ocr.OcrLine;
import com.microblink.results.ocr.OcrResult;

/**
 * Shows each character of the latest OCR result at its place. Results may be set from any thread.
 */
public class OcrResultCharsView extends View implements IOcrResultView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile OcrResult mResult;
    private volatile int mOrientation;

    /**
     * @param context         context
     * @param attrs           attributes
     * @param hostOrientation the orientation of the host activity
     */
    public OcrResultCharsView(Context context, AttributeSet attrs, int hostOrientation) {
        super(context, attrs);
        mOrientation = hostOrientation;
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
    }

    /**
     * Only the latest result is shown, so this replaces the shown result.
     */
    @Override
    public void addOcrResult(OcrResult result) {
        setOcrResult(result);
    }

    @Override
    public void setOcrResult(OcrResult ocrResult) {
        mResult = ocrResult;
        postInvalidate();
    }

    @Override
    public void clearOcrResults() {
        setOcrResult(null);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setHostActivityOrientation(int orientation) {
        mOrientation = orientation;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final OcrResult result = mResult;
        if (result == null || result.getBlocks() == null) {
            return;
        }
        for (OcrBlock block : result.getBlocks()) {
            for (OcrLine line : block.getLines()) {
                for (OcrChar ch : line.getChars()) {
                    // two corners of the char box, in frame fractions, then in view pixels
                    final Rectangle p = ch.getPosition();
                    final float[] box = {p.getX(), p.getY(), p.getX() + p.getWidth(), p.getY() + p.getHeight()};
                    result.getTransformation().mapPoints(box);
                    if (!toView(box)) {
                        return;
                    }
                    mPaint.setTextSize(Math.abs(box[3] - box[1]));
                    canvas.drawText(String.valueOf(ch.getValue()), (box[0] + box[2]) / 2,
                            Math.max(box[1], box[3]) - mPaint.descent(), mPaint);
                }
            }
        }
    }

    /**
     * Maps points from frame fractions to this view's pixels by the host orientation, as
     * {@link OcrResultHorizontalDotsView} maps its dots.
     *
     * @return false for an orientation other than the four fixed ones (nothing is drawn then)
     */
    private boolean toView(float[] points) {
        final int w = getWidth();
        final int h = getHeight();
        for (int i = 0; i < points.length; i += 2) {
            final float x = points[i];
            final float y = points[i + 1];
            switch (mOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    points[i] = x * w;
                    points[i + 1] = y * h;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    points[i] = w - y * w;
                    points[i + 1] = x * h;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    points[i] = w - x * w;
                    points[i + 1] = h - y * h;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    points[i] = y * w;
                    points[i + 1] = h - x * h;
                    break;
                default:
                    return false;
            }
        }
        return true;
    }
}
