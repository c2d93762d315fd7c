package com.microblink.metadata;

import com.microblink.image.Image;

/**
 * An image from the recognition pass (see {@link MetadataSettings.ImageMetadataSettings}).
 */
public class ImageMetadata extends Metadata {

    private final Image mImage;

    public ImageMetadata(Image image) {
        mImage = image;
    }

    public Image getImage() {
        return mImage;
    }
}
