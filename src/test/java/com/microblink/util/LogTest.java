/*
 * Checks that Log.e fills placeholders left to right, leaves a placeholder with no argument as
 * literal text, passes the throwable on, and logs under the caller's simple class name as tag.
 */
package com.microblink.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void fillsPlaceholdersInOrderUnderTheCallersClassName() {
        RuntimeException failure = new RuntimeException("boom");
        // Three placeholders but two arguments, so the third {} has nothing to fill it.
        Log.e(this, failure, "Width:{}, Height:{}, {}", 640, 480);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogTest");
        assertEquals(1, logs.size());
        assertEquals("Width:640, Height:480, {}", logs.get(0).msg);
        assertSame(failure, logs.get(0).throwable);
    }
}
