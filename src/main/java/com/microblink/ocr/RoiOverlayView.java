package com.microblink.ocr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.microblink.geometry.Rectangle;

/**
 * Darkens the view outside the scanning region and outlines the region. The region is given in
 * coordinates relative to this view's size (0 to 1).
 */
public class RoiOverlayView extends View {

    /**
     * Called when an animated change of the scanning region is over.
     */
    public interface RoiAnimationCallback {
        void onAnimationFinish();
    }

    private final Paint mShade = new Paint();
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The region as drawn now (package-private for tests). */
    Rectangle mRegion;
    private ValueAnimator mAnimator;

    public RoiOverlayView(Context context) {
        this(context, null);
    }

    public RoiOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoiOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShade.setColor(0x99000000);
        mBorder.setColor(0xFFFFFFFF);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the scanning region at once.
     */
    public void setScanningRegion(Rectangle region) {
        mRegion = region;
        invalidate();
    }

    /**
     * Moves the scanning region to {@code region} over {@code durationMs} milliseconds, then calls
     * the callback. An animation still running is dropped without calling its callback.
     */
    public void setScanningRegionAnimated(final Rectangle region, long durationMs, final RoiAnimationCallback callback) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        final Rectangle from = mRegion != null ? mRegion : region;
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMs);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                setScanningRegion(new Rectangle(mix(from.getX(), region.getX(), f), mix(from.getY(), region.getY(), f),
                        mix(from.getWidth(), region.getWidth(), f), mix(from.getHeight(), region.getHeight(), f)));
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                setScanningRegion(region);
                if (callback != null) {
                    callback.onAnimationFinish();
                }
            }
        });
        mAnimator.start();
    }

    private static float mix(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRegion == null) {
            return;
        }
        final int w = getWidth();
        final int h = getHeight();
        final float l = mRegion.getX() * w;
        final float t = mRegion.getY() * h;
        final float r = l + mRegion.getWidth() * w;
        final float b = t + mRegion.getHeight() * h;
        canvas.drawRect(0, 0, w, t, mShade);
        canvas.drawRect(0, b, w, h, mShade);
        canvas.drawRect(0, t, l, b, mShade);
        canvas.drawRect(r, t, w, b, mShade);
        canvas.drawRect(l, t, r, b, mBorder);
    }
}
