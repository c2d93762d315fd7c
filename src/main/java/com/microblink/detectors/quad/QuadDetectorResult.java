package com.microblink.detectors.quad;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.microblink.detectors.DetectorResult;

import java.util.Arrays;

/**
 * Detection of a quadrilateral object (a document, a card) in a frame.
 */
public class QuadDetectorResult extends DetectorResult {

    private final int mImageWidth;
    private final int mImageHeight;
    private final float[] mTransform;
    private final float[] mFrameQuad;
    private final float[] mDistortedFrameQuad;

    /**
     * @param imageWidth width of the frame in pixels
     * @param imageHeight height of the frame in pixels
     * @param transform 3x3 matrix (row major) from the object's own coordinates to the frame
     * @param frameQuad the quad's corners x0, y0 .. x3, y3, relative to the frame
     * @param distortedFrameQuad the same corners before lens distortion was removed
     */
    public QuadDetectorResult(int imageWidth, int imageHeight, @Size(9) float[] transform, @Size(8) float[] frameQuad, @Size(8) float[] distortedFrameQuad) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mTransform = transform;
        mFrameQuad = frameQuad;
        mDistortedFrameQuad = distortedFrameQuad;
    }

    /**
     * @return the quad's corners x0, y0 .. x3, y3, relative to the frame
     */
    @NonNull
    @Size(8)
    public float[] getFrameQuad() {
        return mFrameQuad;
    }

    /**
     * Must read in the order writeToParcel writes: the status, the two sizes, then the three arrays.
     */
    public QuadDetectorResult(Parcel in) {
        super(in);
        mImageWidth = in.readInt();
        mImageHeight = in.readInt();
        mTransform = in.createFloatArray();
        mFrameQuad = in.createFloatArray();
        mDistortedFrameQuad = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mImageWidth);
        dest.writeInt(mImageHeight);
        dest.writeFloatArray(mTransform);
        dest.writeFloatArray(mFrameQuad);
        dest.writeFloatArray(mDistortedFrameQuad);
    }

    public static final Parcelable.Creator<QuadDetectorResult> CREATOR = new Parcelable.Creator<QuadDetectorResult>() {
        @Override
        public QuadDetectorResult createFromParcel(Parcel in) {
            return new QuadDetectorResult(in);
        }

        @Override
        public QuadDetectorResult[] newArray(int size) {
            return new QuadDetectorResult[size];
        }
    };

    @Override
    public String toString() {
        return "Status: " + getDetectionStatus().name() + "; Image: " + mImageWidth + "x" + mImageHeight
                + "; FrameQuad: " + Arrays.toString(mFrameQuad);
    }
}
