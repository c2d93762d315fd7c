package com.microblink.view.viewfinder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.microblink.detectors.points.PointsDetectorResult;

/**
 * Draws the points of a {@link PointsDetectorResult} and fades them out. Points are fractions (0..1) of
 * the camera frame, which is landscape; they are mapped onto this view by the host activity's
 * orientation (an {@code ActivityInfo.SCREEN_ORIENTATION_*} value).
 */
public class PointSetView extends View {

    /** How long the points take to fade out, in ms. */
    public static final long FADE_DURATION_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float radius;
    private int hostOrientation;
    /** Read and written on the UI thread only. */
    private float[] points;
    private ValueAnimator fade;
    private volatile boolean animating;

    public PointSetView(Context context, AttributeSet attrs, int hostOrientation) {
        super(context, attrs);
        this.hostOrientation = hostOrientation;
        this.radius = 4 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows the result's points and starts fading them; null clears them. May be called from any thread.
     */
    public void setPointsDetectionResult(@Nullable PointsDetectorResult result) {
        final float[] newPoints = result == null ? null : result.getPoints();
        if (newPoints != null && newPoints.length >= 2) {
            // set at once, so a caller waiting for animations sees the pending fade
            animating = true;
        }
        handler.post(new Runnable() {
            public void run() {
                show(newPoints);
            }
        });
    }

    private void show(float[] newPoints) {
        if (fade != null) {
            fade.cancel();
        }
        points = newPoints != null && newPoints.length >= 2 ? newPoints.clone() : null;
        animating = points != null;
        invalidate();
        if (points == null) {
            return;
        }
        fade = ValueAnimator.ofInt(255, 0);
        fade.setDuration(FADE_DURATION_MS);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                paint.setAlpha((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == fade) {
                    fade = null;
                    points = null;
                    animating = false;
                    invalidate();
                }
            }
        });
        fade.start();
    }

    /**
     * @return true while points are shown or about to be shown and still fading
     */
    public boolean isAnimationInProgress() {
        return animating;
    }

    public void setHostActivityOrientation(int hostOrientation) {
        this.hostOrientation = hostOrientation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] pts = points;
        if (pts == null) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float x = pts[i];
            float y = pts[i + 1];
            float vx;
            float vy;
            switch (hostOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    vx = 1 - y;
                    vy = x;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    vx = 1 - x;
                    vy = 1 - y;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    vx = y;
                    vy = 1 - x;
                    break;
                default:
                    vx = x;
                    vy = y;
                    break;
            }
            canvas.drawCircle(vx * w, vy * h, radius, paint);
        }
    }
}
