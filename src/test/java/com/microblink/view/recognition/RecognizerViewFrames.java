package com.microblink.view.recognition;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Hands a frame to a RecognizerView behind its licence gate, for tests in any package.
 */
public final class RecognizerViewFrames {

    private RecognizerViewFrames() {
    }

    /** Recognizes the frame's UTF-8 text, waits for the pass and runs what it posted to the UI thread. */
    public static void handIn(RecognizerView view, String frameText) {
        try {
            view.recognizeFrame(frameText.getBytes(StandardCharsets.UTF_8)).get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new AssertionError("recognition pass failed", e.getCause());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
