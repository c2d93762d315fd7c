package com.microblink.view;

/**
 * Why scanning is not supported, carried by {@link com.microblink.recognition.FeatureNotSupportedException}.
 */
public enum NotSupportedReason {
    BLACKLISTED_DEVICE,
    NO_CAMERA,
    UNSUPPORTED_PROCESSOR_ARCHITECTURE,
    UNSUPPORTED_ANDROID_VERSION,
    NO_AUTOFOCUS_CAMERA,
    INVALID_LICENSE_KEY,
    CUSTOM_UI_FORBIDDEN
}
