package com.microblink.hardware.orientation;

/**
 * Orientation of the device (and of the user interface that turns with it).
 */
public enum Orientation {
    ORIENTATION_PORTRAIT(0),
    ORIENTATION_LANDSCAPE_RIGHT(90),
    ORIENTATION_PORTRAIT_UPSIDE(180),
    ORIENTATION_LANDSCAPE_LEFT(270);

    private final int mDegrees;

    Orientation(int degrees) {
        mDegrees = degrees;
    }

    /** Rotation of the display from its natural portrait position, in degrees. */
    public int getDegrees() {
        return mDegrees;
    }
}
