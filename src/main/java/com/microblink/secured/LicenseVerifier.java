package com.microblink.secured;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Loads the native libraries once and guards everything that needs them.
 */
public final class LicenseVerifier {

    /**
     * Error of the failed load, or null when every library in {@link NativeLibraries#libraryNames}
     * was loaded.
     */
    private static final UnsatisfiedLinkError sLoadError;

    static {
        UnsatisfiedLinkError loadError = null;
        for (String libraryName : NativeLibraries.libraryNames) {
            try {
                System.loadLibrary(libraryName);
            } catch (UnsatisfiedLinkError e) {
                // The first failure stops loading: later libraries may depend on this one.
                loadError = e;
                break;
            }
        }
        sLoadError = loadError;
    }

    private LicenseVerifier() {
    }

    /**
     * @return true if all native libraries have been loaded.
     */
    public static boolean isNativeLibraryLoaded() {
        return sLoadError == null;
    }

    /**
     * Throws when the native libraries are not loaded, so no native object is made without them.
     *
     * @throws UnsatisfiedLinkError carrying the message of the failed load.
     */
    public static void checkLicense() {
        if (sLoadError != null) {
            // A new error each time gives a stack trace of the caller; the load error is its cause.
            UnsatisfiedLinkError error = new UnsatisfiedLinkError(sLoadError.getMessage());
            error.initCause(sLoadError);
            throw error;
        }
    }

    /**
     * Asks the native library whether the licence key is valid for the application's package.
     *
     * @param context  any context of the application
     * @param licenseKey licence key to verify
     * @param licensee licensee the key was issued to, or null for a key issued to the package
     * @return true if the native library accepts the key
     */
    public static boolean verifyLicenseKey(@NonNull Context context, @NonNull String licenseKey, @Nullable String licensee) {
        checkLicense();
        return nativeVerifyLicenseKey(context.getPackageName(), licenseKey, licensee);
    }

    private static native boolean nativeVerifyLicenseKey(String packageName, String licenseKey, String licensee);
}
