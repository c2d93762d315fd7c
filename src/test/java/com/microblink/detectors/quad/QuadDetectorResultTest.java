/*
 * Sets a detection status on a document detection result by reflection, round-trips the result
 * through a Parcel, and checks that the status, the frame quad, the screen orientation and the
 * aspect ratio all come back.
 */
package com.microblink.detectors.quad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import com.microblink.ParcelRoundTrip;
import com.microblink.detectors.DetectorResult;
import com.microblink.detectors.document.DocumentDetectorResult;
import com.microblink.view.recognition.DetectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadDetectorResultTest {

    @Test
    public void documentDetectionSurvivesParcelWithStatusQuadAndOwnFields() throws Exception {
        // These eight values are passed as both quads; clone keeps the two arrays distinct objects
        // with equal contents.
        float[] quad = {0.1f, 0.1f, 0.9f, 0.1f, 0.9f, 0.6f, 0.1f, 0.6f};
        // The test expects the int 1 given here to read back as SCREEN_ORIENTATION_LANDSCAPE_RIGHT
        // and the double 1.58 as the aspect ratio.
        DocumentDetectorResult result = new DocumentDetectorResult(640, 480, new float[9], quad, quad.clone(), 1, 1.58);
        // Native code sets the status through JNI; a test does it by reflection.
        java.lang.reflect.Field status = DetectorResult.class.getDeclaredField("mDetectionStatus");
        // setAccessible lets the write go through whatever access modifier the field has.
        status.setAccessible(true);
        status.set(result, DetectionStatus.CAMERA_AT_ANGLE);

        DocumentDetectorResult back = ParcelRoundTrip.of(result);

        assertEquals(DetectionStatus.CAMERA_AT_ANGLE, back.getDetectionStatus());
        assertArrayEquals(quad, back.getFrameQuad(), 0f);
        assertEquals(DocumentDetectorResult.ScreenOrientation.SCREEN_ORIENTATION_LANDSCAPE_RIGHT, back.getScreenOrientation());
        // A delta of 0 demands the exact double back.
        assertEquals(1.58, back.getAspectRatio(), 0);
    }
}
