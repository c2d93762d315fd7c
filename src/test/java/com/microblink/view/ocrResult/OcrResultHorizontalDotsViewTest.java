package com.microblink.view.ocrResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.microblink.geometry.Rectangle;
import com.microblink.results.ocr.OcrBlock;
import com.microblink.results.ocr.OcrChar;
import com.microblink.results.ocr.OcrLine;
import com.microblink.results.ocr.OcrResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class OcrResultHorizontalDotsViewTest {

    /** Results come from a worker thread with a looper, as the recognizer hands them in. */
    private final HandlerThread worker = new HandlerThread("ocr");

    @Before
    public void startWorker() {
        worker.start();
    }

    @After
    public void stopWorker() {
        worker.quit();
    }

    @Test
    public void dotsAreMappedByTheHostOrientation() {
        // frames stop, so each run's first dot keeps its animation for dotX
        ShadowChoreographer.setPaused(true);
        // the char's centre (0.15, 0.3) lies at x 30 of 200 in landscape, 170 in reverse landscape
        assertEquals(30f, dotX(show(view(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), oneChar())), 0.01f);

        OcrResultHorizontalDotsView turned = view(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        turned.setHostActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        assertEquals(170f, dotX(show(turned, oneChar())), 0.01f);
    }

    @Test
    public void aSingleDotRunEndsSoTheNextResultShows() {
        OcrResultHorizontalDotsView view = view(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        show(view, oneChar()); // the dot's whole animation runs here
        assertFalse(view.animating);

        ShadowChoreographer.setPaused(true);
        assertNotNull(show(view, oneChar()));
    }

    private static OcrResultHorizontalDotsView view(int orientation) {
        OcrResultHorizontalDotsView view = new OcrResultHorizontalDotsView(RuntimeEnvironment.getApplication(), null, orientation);
        view.layout(0, 0, 200, 100);
        return view;
    }

    private static OcrResult oneChar() {
        OcrChar a = new OcrChar('A', new Rectangle(0.1f, 0.2f, 0.1f, 0.2f), 100, null);
        return new OcrResult(new OcrBlock[]{new OcrBlock(new OcrLine[]{new OcrLine(new OcrChar[]{a})})});
    }

    /** Hands the result in on the worker and returns the first dot's animation, if it is still on. */
    private Animation show(final OcrResultHorizontalDotsView view, final OcrResult result) {
        new Handler(worker.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.addOcrResult(result);
            }
        });
        shadowOf(worker.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return view.dotViews[0].getAnimation();
    }

    /** x where the dot's animation puts it at its start. */
    private static float dotX(Animation animation) {
        Transformation t = new Transformation();
        animation.initialize(13, 13, 200, 100);
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }
}
