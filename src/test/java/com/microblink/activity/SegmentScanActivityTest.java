/*
 * Tests the segment scan activity, which walks through one page per ScanConfiguration and returns
 * the accepted texts. Each test builds the activity with configurations in
 * EXTRAS_SCAN_CONFIGURATION and drains the main looper. It feeds frames through
 * RecognizerViewFrames and presses accept or skip. The checks cover the selected tab and message,
 * the shown result and the finishing state. They also read the result intent's bundle and
 * recognition results. Other tests check that OCR output reaches the chosen result view, that the
 * scanning region holds the dots, what happens after a rotation and the error on a missing
 * configuration. find() locates result views anywhere in the window's view tree.
 */
package com.microblink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.microblink.library.R;
import com.microblink.ocr.ScanConfiguration;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;
import com.microblink.recognizers.blinkocr.parser.generic.AmountParserSettings;
import com.microblink.recognizers.blinkocr.parser.generic.IbanParserSettings;
import com.microblink.recognizers.blinkocr.parser.generic.RawParserSettings;
import com.microblink.view.ocrResult.OcrResultCharsView;
import com.microblink.view.ocrResult.OcrResultHorizontalDotsView;
import com.microblink.view.recognition.RecognizerViewFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SegmentScanActivityTest {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent intent(ScanConfiguration... configurations) {
        // The configurations go in as a ScanConfiguration array; calling with no arguments gives
        // an empty array, which the missing-configuration test relies on.
        return new Intent(RuntimeEnvironment.getApplication(), SegmentScanActivity.class)
                .putExtra(SegmentScanActivity.EXTRAS_SCAN_CONFIGURATION, configurations);
    }

    private static SegmentScanActivity start(Intent intent) {
        SegmentScanActivity activity = Robolectric.buildActivity(SegmentScanActivity.class, intent).setup().get();
        // Runs only the tasks already due, without moving the looper clock forward.
        idle(0);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertPage(SegmentScanActivity activity, int page, int message) {
        // The indicator's first child holds one tab per page, so the tab at index page is the one
        // expected to be selected.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertTrue(tabs.getChildAt(page).isSelected());
        assertEquals(activity.getString(message), text(activity, R.id.txtMessage));
    }

    @Test
    public void fullRunAcceptsASkipsOnlyTheOptionalPageAndReturnsTheResults() {
        // Two pages: the first, Amount, is plain. The second, Raw, is built with extra arguments,
        // and the test expects it to offer skip.
        SegmentScanActivity activity = start(intent(
                new ScanConfiguration(android.R.string.ok, android.R.string.copy, "Amount", new AmountParserSettings()),
                new ScanConfiguration(android.R.string.cancel, android.R.string.paste, "Raw", new RawParserSettings(),
                        0.5f, 1f, 0.5f, 1f, true)));
        // Skip on a page that cannot be skipped must keep the activity on page 0, still
        // unfinished.
        activity.findViewById(R.id.btnSkip).performClick();
        assertPage(activity, 0, android.R.string.copy);
        assertFalse(activity.isFinishing());

        // a frame without the page's field changes nothing; later results replace the shown one
        RecognizerViewFrames.handIn(activity.recognizerView, "Raw=abc");
        // The Raw text belongs to another page, so the result area stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layResult).getVisibility());
        RecognizerViewFrames.handIn(activity.recognizerView, "Amount=1.00");
        RecognizerViewFrames.handIn(activity.recognizerView, "Amount=12.50");
        // The second Amount frame replaces the first in the result view.
        assertEquals("12.50", text(activity, R.id.txtResult));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layResult).getVisibility());

        activity.findViewById(R.id.btnAccept).performClick();
        // Gives the page change started by accept 600 ms of looper time before the next page is
        // checked.
        idle(600);
        assertPage(activity, 1, android.R.string.paste);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.laySkip).getVisibility());

        activity.findViewById(R.id.btnSkip).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle scans = shadow.getResultIntent().getBundleExtra(SegmentScanActivity.EXTRAS_SCAN_RESULTS);
        assertEquals("12.50", scans.getString("Amount"));
        // A skipped page adds no key to the results bundle, while the accepted Amount is also
        // present in the parsed recognition results.
        assertFalse(scans.containsKey("Raw"));
        RecognitionResults results = shadow.getResultIntent().getParcelableExtra(SegmentScanActivity.EXTRAS_RECOGNITION_RESULTS);
        assertEquals("12.50", ((BlinkOCRRecognitionResult) results.getRecognitionResults()[0]).getParsedResult("Amount"));
    }

    @Test
    public void noConfigurationThrowsTheActivitysNullPointerException() {
        // Both a missing extra and an empty array are expected to fail in create with an exception
        // naming the extra.
        for (final Intent intent : new Intent[]{new Intent(RuntimeEnvironment.getApplication(), SegmentScanActivity.class), intent()}) {
            NullPointerException e = assertThrows(NullPointerException.class,
                    () -> Robolectric.buildActivity(SegmentScanActivity.class, intent).create());
            assertTrue(e.getMessage().startsWith("EXTRAS_SCAN_CONFIGURATION not set"));
        }
    }

    @Test
    public void ocrOfAFrameReachesTheChosenResultView() {
        SegmentScanActivity activity = start(intent(
                new ScanConfiguration(android.R.string.ok, android.R.string.copy, "Raw", new RawParserSettings()))
                .putExtra(SegmentScanActivity.EXTRAS_SHOW_OCR_RESULT_MODE, (Parcelable) ShowOcrResultMode.STATIC_CHARS));
        RecognizerViewFrames.handIn(activity.recognizerView, "Raw=12");

        final StringBuilder drawn = new StringBuilder();
        // A Canvas subclass that only records drawText calls captures the characters the view
        // draws, in order, without any real rendering.
        find(activity.getWindow().getDecorView(), OcrResultCharsView.class).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        // The expected text is the whole frame string, including the field name.
        assertEquals("Raw=12", drawn.toString());
    }

    @Test
    public void ocrDotsOfAFrameLieInsideTheViewWithinTheScanningRegion() {
        SegmentScanActivity activity = start(intent(
                new ScanConfiguration(android.R.string.ok, android.R.string.copy, "Raw", new RawParserSettings())));
        // frames stop, so the dots keep their animations
        ShadowChoreographer.setPaused(true);
        RecognizerViewFrames.handIn(activity.recognizerView, "Raw=ab12\nAmount=3.50");

        OcrResultHorizontalDotsView dots = find(activity.getWindow().getDecorView(), OcrResultHorizontalDotsView.class);
        int shown = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            AnimationSet set = (AnimationSet) dots.getChildAt(i).getAnimation();
            if (set != null) {
                // The translate animation sits at index 3 of each dot's set. Sampling it at the
                // current time gives the dot's offset, which is then divided by the view's size to
                // get fractions of the view.
                Animation translate = set.getAnimations().get(3);
                translate.initialize(13, 13, dots.getWidth(), dots.getHeight());
                Transformation move = new Transformation();
                translate.getTransformation(AnimationUtils.currentAnimationTimeMillis(), move);
                float[] m = new float[9];
                move.getMatrix().getValues(m);
                float x = m[Matrix.MTRANS_X] / dots.getWidth(), y = m[Matrix.MTRANS_Y] / dots.getHeight();
                // the page's scanning region is the whole base region: left 0.05, top 0.34, 0.9 x 0.15
                assertTrue(x + ", " + y, x >= 0.05f && x <= 0.95f && y >= 0.34f && y <= 0.49f);
                shown++;
            }
        }
        // Requires more than one animated dot, so the test cannot pass without checking positions.
        assertTrue(shown > 1);
    }

    @Test
    public void rotationKeepsTheActivityAndItsAcceptedFields() {
        ActivityController<SegmentScanActivity> controller = Robolectric.buildActivity(SegmentScanActivity.class, intent(
                new ScanConfiguration(android.R.string.ok, android.R.string.copy, "Amount", new AmountParserSettings()),
                new ScanConfiguration(android.R.string.cancel, android.R.string.paste, "Iban", new IbanParserSettings())))
                .setup();
        SegmentScanActivity activity = controller.get();
        RecognizerViewFrames.handIn(activity.recognizerView, "Amount=8.00");
        activity.findViewById(R.id.btnAccept).performClick();
        idle(600);

        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // assertSame shows that the activity takes the configuration change without being
        // recreated, so the field accepted on page 0 must survive.
        controller.configurationChange(turned);
        assertSame(activity, controller.get());

        // The rotated activity must still scan and accept page 1, and both fields must end up in
        // the results bundle.
        RecognizerViewFrames.handIn(activity.recognizerView, "Iban=HR1210010051863000160");
        activity.findViewById(R.id.btnAccept).performClick();
        assertTrue(activity.isFinishing());
        Bundle scans = shadowOf(activity).getResultIntent().getBundleExtra(SegmentScanActivity.EXTRAS_SCAN_RESULTS);
        assertEquals("8.00", scans.getString("Amount"));
        assertEquals("HR1210010051863000160", scans.getString("Iban"));
    }

    @Test
    public void anEmptyAcceptOnTheLastOpenPageDoesNotFinish() {
        SegmentScanActivity activity = start(intent(
                new ScanConfiguration(android.R.string.ok, android.R.string.copy, "Amount", new AmountParserSettings())));
        RecognizerViewFrames.handIn(activity.recognizerView, "Amount=8.00");
        TextView field = activity.findViewById(R.id.txtResult);
        // Clearing the shown result by hand makes the accept on the only page do nothing.
        field.setText("");
        activity.findViewById(R.id.btnAccept).performClick();
        assertFalse(activity.isFinishing());

        // Accept takes the text as edited, so 9.00 replaces the scanned 8.00 in the results.
        field.setText("9.00");
        activity.findViewById(R.id.btnAccept).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("9.00", shadowOf(activity).getResultIntent().getBundleExtra(SegmentScanActivity.EXTRAS_SCAN_RESULTS)
                .getString("Amount"));
    }

    /**
     * A depth-first search that checks the view itself before its children and returns the first
     * match. It returns null when no view in the tree is of the type, and callers then fail with a
     * NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
