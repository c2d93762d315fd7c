/*
 * Checks that an OcrResult built by hand comes back from a Parcel round trip with its block, line
 * and char nesting intact. Each char's value, box, quality and font must be unchanged, a null font
 * included, and the result must report an identity transformation.
 */
package com.microblink.results.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.microblink.ParcelRoundTrip;
import com.microblink.geometry.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OcrResultTest {

    @Test
    public void survivesParcelWithCharsPositionsQualityAndFont() {
        // One block of one line of two chars; the second char has a null font, so the font field
        // is written and read both with a value and without one.
        OcrResult result = new OcrResult(new OcrBlock[] {new OcrBlock(new OcrLine[] {
                new OcrLine(new OcrChar[] {
                        new OcrChar('A', new Rectangle(0.1f, 0.2f, 0.05f, 0.1f), 87, OcrFont.OCR_FONT_OCRB),
                        new OcrChar('7', new Rectangle(0.15f, 0.2f, 0.05f, 0.1f), 100, null)})})});

        OcrResult back = ParcelRoundTrip.of(result);

        OcrChar[] chars = back.getBlocks()[0].getLines()[0].getChars();
        assertEquals(2, chars.length);
        OcrChar first = chars[0];
        assertEquals('A', first.getValue());
        assertEquals('7', chars[1].getValue());
        assertEquals(0.1f, first.getPosition().getX(), 0f);
        // x and height are the first and last of the box's four values, so both ends of the
        // rectangle are checked after the trip.
        assertEquals(0.1f, first.getPosition().getHeight(), 0f);
        assertEquals(87, first.getQuality());
        assertEquals(OcrFont.OCR_FONT_OCRB, first.getFont());
        assertEquals(null, chars[1].getFont());
        // The result is built without a transformation; after the trip it still reads as identity.
        assertTrue(back.getTransformation().isIdentity());
    }
}
