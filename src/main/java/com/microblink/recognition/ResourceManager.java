package com.microblink.recognition;

import com.microblink.secured.LicenseVerifier;

/**
 * Owns what the native recognizer loaded (models, dictionaries) across recognizers.
 */
public enum ResourceManager {
    INSTANCE;

    /** Releases everything the native recognizer loaded; nothing happens without the native library. */
    public void unloadAllResources() {
        if (LicenseVerifier.isNativeLibraryLoaded()) {
            NativeRecognizerWrapper.nativeUnloadAllResources();
        }
    }
}
