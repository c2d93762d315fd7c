package com.microblink.metadata;

/**
 * Receives metadata as {@link MetadataSettings} allow; called on the recognition thread.
 */
public interface MetadataListener {

    void onMetadataAvailable(Metadata metadata);
}
