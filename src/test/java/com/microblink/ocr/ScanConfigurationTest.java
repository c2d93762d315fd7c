/*
 * Round-trips a ScanConfiguration through a Parcel and checks that the parser name, the parser
 * settings' concrete class, the shown region's relative width and height, and the optional flag
 * come back.
 */
package com.microblink.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.microblink.ParcelRoundTrip;
import com.microblink.recognizers.blinkocr.parser.generic.AmountParserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanConfigurationTest {

    @Test
    public void parcelRoundTripKeepsParserAndRegions() {
        // Of the four floats, the test reads back only the last two, 0.6 and 0.9, as the shown
        // width and height; the final true is the optional flag.
        ScanConfiguration sent = new ScanConfiguration(android.R.string.ok, android.R.string.copy, "Amount",
                new AmountParserSettings(), 0.5f, 1f, 0.6f, 0.9f, true);
        ScanConfiguration read = ParcelRoundTrip.of(sent);

        assertEquals("Amount", read.getParserName());
        assertTrue(read.getParserSettings() instanceof AmountParserSettings);
        assertEquals(0.6f, read.getShownScanRegionRelativeWidth(), 0f);
        assertEquals(0.9f, read.getShownScanRegionRelativeHeight(), 0f);
        assertTrue(read.isOptional());
    }
}
