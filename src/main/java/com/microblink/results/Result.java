package com.microblink.results;

import android.support.annotation.Nullable;

/**
 * Both accessors may return null, so callers must check before use.
 */
public interface Result {

    /**
     * Returns String representation of the result
     * @return String representation of the result
     */
    @Nullable
    String getStringResult();
    /**
     * Returns native scan result instance for internal usage
     * @return native scan result instance for internal usage
     */
    @Nullable
    Object getNativeResult();

}
