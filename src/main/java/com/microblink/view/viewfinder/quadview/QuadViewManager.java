package com.microblink.view.viewfinder.quadview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.view.recognition.RecognizerView;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Moves a quad of corner marks between its resting place and the quads of detections. Requests may
 * come from any thread; the animations run on the UI thread. Made by {@link QuadViewManagerFactory}.
 */
public class QuadViewManager {

    /** Duration of one move, in ms. */
    public static final long ANIMATION_DURATION_MS = 300;

    private final QuadView view;
    private final QuadViewPreset preset;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves requested but not yet started. */
    private final AtomicInteger pending = new AtomicInteger();
    private volatile boolean running;
    private float[] defaultQuad;
    private ValueAnimator animator;

    QuadViewManager(QuadView view, QuadViewPreset preset, float[] defaultQuad) {
        this.view = view;
        this.preset = preset;
        this.defaultQuad = defaultQuad;
    }

    /**
     * Moves the quad back to its resting place.
     */
    public void animateQuadToDefaultPosition() {
        moveTo(null);
    }

    /**
     * Moves the quad onto the detection's frame quad (fractions of the view); to its resting place when the
     * result has no quad.
     */
    public void animateQuadToDetectionPosition(@Nullable QuadDetectorResult result) {
        float[] quad = result == null ? null : result.getFrameQuad();
        moveTo(quad != null && quad.length >= 8 ? quad.clone() : null);
    }

    /**
     * Takes the resting place of the new orientation and puts the quad there at once (a detection's
     * quad no longer matches the rotated view). Call on the UI thread.
     */
    public void configurationChanged(RecognizerView recognizerView, Configuration newConfig) {
        defaultQuad = preset.defaultQuad(newConfig.orientation);
        if (animator != null) {
            animator.cancel();
        }
        view.setQuad(defaultQuad);
    }

    /**
     * @return true while the quad moves or a move has been requested
     */
    public boolean isAnimationInProgress() {
        return running || pending.get() > 0;
    }

    private void moveTo(final float[] target) {
        pending.incrementAndGet();
        handler.post(new Runnable() {
            public void run() {
                animate(target == null ? defaultQuad : target);
                pending.decrementAndGet();
            }
        });
    }

    private void animate(final float[] to) {
        if (animator != null) {
            animator.cancel();
        }
        final float[] from = view.getQuad();
        if (Arrays.equals(from, to)) {
            return;
        }
        running = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                float[] quad = new float[8];
                for (int i = 0; i < 8; i++) {
                    quad[i] = from[i] + (to[i] - from[i]) * f;
                }
                view.setQuad(quad);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == animator) {
                    animator = null;
                    running = false;
                }
            }
        });
        animator.start();
    }
}
