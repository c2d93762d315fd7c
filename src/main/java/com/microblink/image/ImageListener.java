package com.microblink.image;

import android.os.Parcelable;

/**
 * Receives images from {@link com.microblink.metadata.ImageMetadata}. Parcelable so that it can
 * travel in an activity's extras.
 */
public interface ImageListener extends Parcelable {

    void onImageAvailable(Image image);
}
