/*
 * Extends a quad detection result with the detected document's screen orientation and aspect
 * ratio. The orientation arrives as an int ordinal and is mapped onto ScreenOrientation. Parceling
 * appends the ordinal and the ratio after the superclass fields, and the Parcel constructor reads
 * them back in that order.
 */
package com.microblink.detectors.document;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Size;

import com.microblink.detectors.quad.QuadDetectorResult;

public class DocumentDetectorResult extends QuadDetectorResult {

    private ScreenOrientation screenOrientation;
    private double aspectRatio;

    public enum ScreenOrientation {
        /**
         * The int orientation is used as an ordinal, so the constant order defines the mapping:
         * for example, 1 gives SCREEN_ORIENTATION_LANDSCAPE_RIGHT.
         */
        SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_LANDSCAPE_RIGHT, SCREEN_ORIENTATION_PORTRAIT_UPSIDE, SCREEN_ORIENTATION_LANDSCAPE_LEFT
    }

    /**
     * Per the Size annotations, transform holds 9 values and each quad holds 8.
     */
    public DocumentDetectorResult(int imageWidth, int imageHeight, @Size(9) float[] transform, @Size(8) float[] frameQuad, @Size(8) float[] distortedFrameQuad, int screenOrientation, double aspectRatio) {
        super(imageWidth, imageHeight, transform, frameQuad, distortedFrameQuad);
        this.setScreenOrientation(screenOrientation);
        this.aspectRatio = aspectRatio;
    }

    public double getAspectRatio() {
        return this.aspectRatio;
    }

    public ScreenOrientation getScreenOrientation() {
        return this.screenOrientation;
    }

    public DocumentDetectorResult(Parcel in) {
        super(in);
        this.setScreenOrientation(in.readInt());
        this.aspectRatio = in.readDouble();
    }

    private void setScreenOrientation(int ordinal) {
        // Any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        this.screenOrientation = ScreenOrientation.values()[ordinal];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(screenOrientation.ordinal());
        dest.writeDouble(aspectRatio);
    }

    public static final Creator<DocumentDetectorResult> CREATOR = new Creator<DocumentDetectorResult>() {
        @Override
        public DocumentDetectorResult createFromParcel(Parcel in) {
            return new DocumentDetectorResult(in);
        }

        @Override
        public DocumentDetectorResult[] newArray(int size) {
            return new DocumentDetectorResult[size];
        }
    };

    @Override
    public String toString() {
        return super.toString() + "; ScreenOrientation: " + screenOrientation.name() + "; AspectRatio: " + aspectRatio;
    }
}
