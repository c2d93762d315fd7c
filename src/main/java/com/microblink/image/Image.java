package com.microblink.image;

/**
 * An image from a recognition pass: its name (which image it is), the camera frame's bytes and size.
 */
public class Image {

    /** Name of the frame handed to recognition. */
    public static final String CURRENT_VIDEO_FRAME = "CurrentVideoFrame";
    /** Name of the frame that gave a result. */
    public static final String SUCCESSFUL_SCAN_FRAME = "SuccessfulScanFrame";
    /** Name of the detected region of a frame. */
    public static final String DEWARPED_IMAGE = "DewarpedImage";

    private final String mImageName;
    private final byte[] mData;
    private final int mWidth;
    private final int mHeight;

    public Image(String imageName, byte[] data, int width, int height) {
        mImageName = imageName;
        mData = data;
        mWidth = width;
        mHeight = height;
    }

    public String getImageName() {
        return mImageName;
    }

    public byte[] getData() {
        return mData;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
