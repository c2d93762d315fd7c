package com.microblink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.microblink.library.R;
import com.microblink.ocr.ScanConfiguration;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;
import com.microblink.recognizers.blinkocr.parser.generic.AmountParserSettings;
import com.microblink.recognizers.blinkocr.parser.generic.RawParserSettings;
import com.microblink.view.ocrResult.OcrResultCharsView;
import com.microblink.view.recognition.RecognizerViewFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SegmentScanActivityTest {

    @Before
    public void grantCamera() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent intent(ScanConfiguration... configurations) {
        return new Intent(RuntimeEnvironment.getApplication(), SegmentScanActivity.class)
                .putExtra(SegmentScanActivity.EXTRAS_SCAN_CONFIGURATION, configurations);
    }

    private static SegmentScanActivity start(Intent intent) {
        SegmentScanActivity activity = Robolectric.buildActivity(SegmentScanActivity.class, intent).setup().get();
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
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertTrue(tabs.getChildAt(page).isSelected());
        assertEquals(activity.getString(message), text(activity, R.id.txtMessage));
    }

    @Test
    public void fullRunAcceptsASkipsOnlyTheOptionalPageAndReturnsTheResults() {
        SegmentScanActivity activity = start(intent(
                new ScanConfiguration(android.R.string.ok, android.R.string.copy, "Amount", new AmountParserSettings()),
                new ScanConfiguration(android.R.string.cancel, android.R.string.paste, "Raw", new RawParserSettings(),
                        0.5f, 1f, 0.5f, 1f, true)));
        activity.findViewById(R.id.btnSkip).performClick();
        assertPage(activity, 0, android.R.string.copy);
        assertFalse(activity.isFinishing());

        // a frame without the page's field changes nothing; later results replace the shown one
        RecognizerViewFrames.handIn(activity.recognizerView, "Raw=abc");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layResult).getVisibility());
        RecognizerViewFrames.handIn(activity.recognizerView, "Amount=1.00");
        RecognizerViewFrames.handIn(activity.recognizerView, "Amount=12.50");
        assertEquals("12.50", text(activity, R.id.txtResult));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layResult).getVisibility());

        activity.findViewById(R.id.btnAccept).performClick();
        idle(600);
        assertPage(activity, 1, android.R.string.paste);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.laySkip).getVisibility());

        activity.findViewById(R.id.btnSkip).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle scans = shadow.getResultIntent().getBundleExtra(SegmentScanActivity.EXTRAS_SCAN_RESULTS);
        assertEquals("12.50", scans.getString("Amount"));
        assertFalse(scans.containsKey("Raw"));
        RecognitionResults results = shadow.getResultIntent().getParcelableExtra(SegmentScanActivity.EXTRAS_RECOGNITION_RESULTS);
        assertEquals("12.50", ((BlinkOCRRecognitionResult) results.getRecognitionResults()[0]).getParsedResult("Amount"));
    }

    @Test
    public void noConfigurationThrowsTheActivitysNullPointerException() {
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
        charsView(activity.getWindow().getDecorView()).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("Raw=12", drawn.toString());
    }

    private static OcrResultCharsView charsView(View view) {
        if (view instanceof OcrResultCharsView) {
            return (OcrResultCharsView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            OcrResultCharsView found = charsView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
