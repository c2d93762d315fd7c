/*
 * Drives RoiOverlayView's animated region change on Robolectric's paused main looper, advancing
 * its clock by hand. The tests check that the region keeps its old value until the duration has
 * passed and then fires the callback once. They also check that starting a second animation stops
 * the first callback from ever firing.
 */
package com.microblink.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.microblink.geometry.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoiOverlayViewTest {

    private final RoiOverlayView roi = new RoiOverlayView(RuntimeEnvironment.getApplication());
    /**
     * Counts calls of the first and second callback; JUnit makes a new instance per test, so both
     * start at zero.
     */
    private final int[] finished = new int[2];

    @Test
    public void animatedRegionMovesOverTheTimeThenCallsBack() {
        roi.setScanningRegion(new Rectangle(0f, 0f, 1f, 1f));
        roi.setScanningRegionAnimated(new Rectangle(0.2f, 0.2f, 0.5f, 0.5f), 500, () -> finished[0]++);

        assertEquals(0, finished[0]);
        // Right after the call the width is still the old 1, so the target is not applied
        // synchronously.
        assertEquals(1f, roi.mRegion.getWidth(), 0f);

        // 600 ms passes the 500 ms duration, so the animation must have ended by now.
        idle(600);
        assertEquals(1, finished[0]);
        assertEquals(0.5f, roi.mRegion.getWidth(), 0f);
    }

    @Test
    public void aNewAnimationDropsTheRunningOne() {
        roi.setScanningRegion(new Rectangle(0f, 0f, 1f, 1f));
        roi.setScanningRegionAnimated(new Rectangle(0.2f, 0.2f, 0.5f, 0.5f), 500, () -> finished[0]++);
        roi.setScanningRegionAnimated(new Rectangle(0.1f, 0.1f, 0.8f, 0.8f), 500, () -> finished[1]++);

        // 1000 ms covers the second 500 ms animation; the first callback stays at 0 because its
        // animation was replaced.
        idle(1000);
        assertEquals(0, finished[0]);
        assertEquals(1, finished[1]);
        assertEquals(0.8f, roi.mRegion.getWidth(), 0f);
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
