/*
 * Carries one debug string to a MetadataListener; the text is fixed at construction.
 */
package com.microblink.metadata;

/**
 * Debug text of the recognizer.
 */
public class TextMetadata extends Metadata {

    private final String mText;

    public TextMetadata(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
