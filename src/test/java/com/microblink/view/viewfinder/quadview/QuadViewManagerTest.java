/*
 * Creates a QuadViewManager from the scan activity preset on a RecognizerView. It checks that
 * animating to a detection moves the quad's corner array onto the detected points, and that
 * animating back restores the corners it started with.
 */
package com.microblink.view.viewfinder.quadview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.view.recognition.RecognizerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadViewManagerTest {

    @Test
    public void quadMovesOntoTheDetectionAndBackToItsRestingPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecognizerView recognizerView = new RecognizerView(activity);
        QuadViewManager manager = QuadViewManagerFactory.createQuadViewFromPreset(recognizerView, QuadViewPreset.DEFAULT_CORNERS_FROM_SCAN_ACTIVITY);
        // The test takes the manager's QuadView as the last child of the RecognizerView.
        QuadView quadView = (QuadView) recognizerView.getChildAt(recognizerView.getChildCount() - 1);
        // Cloned, so the final comparison uses the starting values even if the returned array is
        // changed in place.
        float[] resting = quadView.getQuad().clone();
        float[] detected = {0.2f, 0.3f, 0.8f, 0.3f, 0.8f, 0.6f, 0.2f, 0.6f};

        // Image 1 x 1 and nine zero transform values, with the same eight corner values, clockwise
        // from top left, passed twice.
        manager.animateQuadToDetectionPosition(new QuadDetectorResult(1, 1, new float[9], detected, detected));
        // Idling the main looper runs the animation to its end, after which it is no longer in
        // progress.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(detected, quadView.getQuad(), 1e-4f);
        assertFalse(manager.isAnimationInProgress());

        manager.animateQuadToDefaultPosition();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(resting, quadView.getQuad(), 1e-4f);
    }
}
