/*
 * Builds a BlinkOCR result straight from a Bundle of parsed strings. It checks lookups by parser
 * name, by group and parser name, and of the classification entry. The second test wraps the
 * result in RecognitionResults and round-trips it through a Parcel. The element must come back as
 * a BlinkOCRRecognitionResult with the same values.
 */
package com.microblink.recognizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.microblink.ParcelRoundTrip;
import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;
import com.microblink.view.recognition.RecognitionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRecognitionResultTest {

    /**
     * Keys are either a plain parser name or a group and parser name joined by a slash, which is
     * what the two-argument getParsedResult looks up.
     */
    private static BlinkOCRRecognitionResult bundleResult() {
        Bundle state = new Bundle();
        state.putString("Amount", "12.50");
        state.putString("dates/Date", "05.03.1991");
        state.putString("DocumentClassification", "receipt");
        // The two booleans are passed as given; neither test reads them back.
        return new BlinkOCRRecognitionResult(state, false, true);
    }

    @Test
    public void bundleMadeResultReadsParsedResultsByParserName() {
        BlinkOCRRecognitionResult result = bundleResult();

        assertEquals("12.50", result.getParsedResult("Amount"));
        assertEquals("05.03.1991", result.getParsedResult("dates", "Date"));
        // A key missing from the Bundle gives null rather than an exception.
        assertNull(result.getParsedResult("Missing"));
        assertEquals("receipt", result.getDocumentClassificationResult());
        assertEquals("Recognition result", result.getTitle());
    }

    @Test
    public void bundleMadeResultSurvivesParcelAsItsOwnClass() {
        RecognitionResults results = new RecognitionResults(
                new BaseRecognitionResult[] {bundleResult()}, RecognitionType.PARTIAL);

        RecognitionResults back = ParcelRoundTrip.of(results);

        assertEquals(RecognitionType.PARTIAL, back.getRecognitionType());
        assertEquals(1, back.getRecognitionResults().length);
        // Checking the concrete class shows the Parcel keeps the subtype, not just the
        // BaseRecognitionResult base.
        assertTrue(back.getRecognitionResults()[0] instanceof BlinkOCRRecognitionResult);
        BlinkOCRRecognitionResult result = (BlinkOCRRecognitionResult) back.getRecognitionResults()[0];
        assertEquals("12.50", result.getParsedResult("Amount"));
        assertEquals("05.03.1991", result.getParsedResult("dates", "Date"));
        assertEquals("receipt", result.getDocumentClassificationResult());
    }
}
