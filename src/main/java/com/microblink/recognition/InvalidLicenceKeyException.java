package com.microblink.recognition;

/**
 * The licence key was refused.
 */
public class InvalidLicenceKeyException extends Exception {

    public InvalidLicenceKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
