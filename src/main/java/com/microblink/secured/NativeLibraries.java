package com.microblink.secured;

/**
 * Names of the native libraries that {@link LicenseVerifier} loads, in load order.
 */
public final class NativeLibraries {

    /**
     * Library names as {@link System#loadLibrary(String)} takes them (no "lib" prefix, no suffix).
     */
    public static final String[] libraryNames = {"recognizerstub"};

    private NativeLibraries() {
    }
}
