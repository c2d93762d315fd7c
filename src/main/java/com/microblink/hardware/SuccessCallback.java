package com.microblink.hardware;

/**
 * Answers whether an asynchronous hardware operation succeeded.
 */
public interface SuccessCallback {

    void onOperationDone(boolean success);
}
