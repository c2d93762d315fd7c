/*
 * Writes a decoding info and an ID1-card document detector into one Parcel and reads copies back
 * through their CREATORs in the same order. It then overwrites the Parcel from position 0 with
 * what the copies write, and reads the raw fields directly. Because both objects share the Parcel,
 * the detector's CREATOR starts reading where the decoding info's CREATOR stopped.
 */
package com.microblink.detectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.microblink.detectors.document.DocumentDetectorSettings;
import com.microblink.detectors.document.DocumentSpecification;
import com.microblink.detectors.document.DocumentSpecificationPreset;
import com.microblink.geometry.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Detector settings and decoding infos keep what they are given in the native stand-in's records.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectorSettingsStoreTest {

    @Test
    public void decodingInfoAndDocumentDetectorKeepTheirValuesThroughAParcel() {
        // The rectangle's four floats, the int and the string are expected to come back in this
        // order as the first fields in the Parcel.
        DecodingInfo info = new DecodingInfo(new Rectangle(0.1f, 0.2f, 0.5f, 0.25f), 120, "barcode");
        DocumentDetectorSettings detector = new DocumentDetectorSettings(new DocumentSpecification[] {
            DocumentSpecification.createFromPreset(DocumentSpecificationPreset.DOCUMENT_SPECIFICATION_PRESET_ID1_CARD)});
        detector.setNumStableDetectionsThreshold(3);

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        detector.writeToParcel(parcel, 0);
        // Rewinding is required before reading: without it the CREATOR would start after the
        // written data.
        parcel.setDataPosition(0);
        DecodingInfo infoCopy = DecodingInfo.CREATOR.createFromParcel(parcel);
        DocumentDetectorSettings detectorCopy = DocumentDetectorSettings.CREATOR.createFromParcel(parcel);
        // The copies are written again from their own native records.
        parcel.setDataPosition(0);
        // Writing from position 0 replaces the original bytes, so the asserts below test what the
        // copies kept, not what the originals wrote.
        infoCopy.writeToParcel(parcel, 0);
        detectorCopy.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // Expected layout: the info's rectangle as a float array of four, its int 120, its string,
        // then the detector's first int, which must be the threshold 3.
        float[] position = new float[4];
        parcel.readFloatArray(position);
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.5f, 0.25f}, position, 0f);
        assertEquals(120, parcel.readInt());
        assertEquals("barcode", parcel.readString());
        assertEquals(3, detectorCopy.getNumStableDetectionsThreshold());
        assertEquals(3, parcel.readInt());
        // Returns the Parcel to the pool after the last read.
        parcel.recycle();
    }
}
