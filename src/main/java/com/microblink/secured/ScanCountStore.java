/*
 * Persists one scan counter as a long in app-private shared preferences; callers wanting to
 * increment must read it with getScansCount and write back the new total with setScansCount
 * themselves.
 */
package com.microblink.secured;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class ScanCountStore {

    static final String SCANS_COUNT_PREFERENCES = "com.microblink.ping.preferences";
    static final String SCANS_COUNT_KEY = "com.microblink.ping.preferences.scansCount";

    SharedPreferences preferences = null;

    public ScanCountStore(Context context) {
        preferences = context.getSharedPreferences(SCANS_COUNT_PREFERENCES, Context.MODE_PRIVATE);
    }

    public final long getScansCount() {
        if (preferences == null) {
            return 0;
        }
        // A counter that was never written reads as 0.
        return preferences.getLong(SCANS_COUNT_KEY, 0);
    }

    @SuppressLint("CommitPrefEdits")
    public final void setScansCount(long scanCount) {
        if (preferences != null) {
            // commit stores the value synchronously, blocking the calling thread until the write
            // finishes, unlike apply.
            preferences.edit().putLong(SCANS_COUNT_KEY, scanCount).commit();
        }
    }

}
