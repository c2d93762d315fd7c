/*
 * Draws an OcrResultCharsView onto a Canvas that records each drawText call. It checks where the
 * same char lands in a 200 x 100 view for two host orientations.
 */
package com.microblink.view.ocrResult;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.microblink.geometry.Rectangle;
import com.microblink.results.ocr.OcrBlock;
import com.microblink.results.ocr.OcrChar;
import com.microblink.results.ocr.OcrLine;
import com.microblink.results.ocr.OcrResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OcrResultCharsViewTest {

    @Test
    public void eachCharIsDrawnAtItsPlaceByHostOrientation() {
        OcrResultCharsView view = new OcrResultCharsView(RuntimeEnvironment.getApplication(), null,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        view.layout(0, 0, 200, 100);
        OcrChar a = new OcrChar('A', new Rectangle(0.1f, 0.2f, 0.1f, 0.2f), 100, null);
        view.setOcrResult(new OcrResult(new OcrBlock[]{new OcrBlock(new OcrLine[]{new OcrLine(new OcrChar[]{a})})}));
        // In landscape, frame x maps straight to view width; the box runs from 0.1 to 0.2, and its
        // centre, 0.15, times 200 gives 30.
        assertEquals("A@30", drawn(view));

        // portrait turns the frame: its y runs from the view's right edge
        view.setHostActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The box's centre y, 0.3, times 200 is 60, measured in from the right edge: 200 - 60 =
        // 140.
        assertEquals("A@140", drawn(view));
    }

    /** The drawn texts, each with its x. */
    static String drawn(OcrResultCharsView view) {
        final StringBuilder texts = new StringBuilder();
        // Only drawText is overridden, so no other drawing is recorded; x is rounded so the float
        // position compares as text.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text).append('@').append(Math.round(x));
            }
        });
        return texts.toString();
    }
}
