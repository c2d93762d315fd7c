/*
 * Lays out a KeyValueLayout holding a key child of 100 x 20 and a value child of 80 x 30. When
 * both fit in one row, the value sits right-aligned on the key's row; when they don't, it drops
 * below the key. Wrapped content also makes room for padding.
 */
package com.microblink.view.layout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyValueLayoutTest {

    @Test
    public void secondChildSitsBesideTheFirstWhenBothFitAndBelowWhenNot() {
        Context context = RuntimeEnvironment.getApplication();
        KeyValueLayout layout = new KeyValueLayout(context);
        View value = new View(context);
        layout.addView(new View(context), new ViewGroup.LayoutParams(100, 20));
        layout.addView(value, new ViewGroup.LayoutParams(80, 30));

        measureAndLayout(layout, 300);
        // At width 300, 100 + 80 fits, so the value is right-aligned at 300 - 80 = 220 on the top
        // row, and the row is as tall as its taller child, 30.
        assertEquals(220, value.getLeft());
        assertEquals(0, value.getTop());
        assertEquals(30, layout.getMeasuredHeight());

        measureAndLayout(layout, 150);
        // At width 150, 100 + 80 = 180 doesn't fit, so the value moves under the key to top 20,
        // still right-aligned at 150 - 80 = 70; the height becomes 20 + 30 = 50.
        assertEquals(70, value.getLeft());
        assertEquals(20, value.getTop());
        assertEquals(50, layout.getMeasuredHeight());
    }

    @Test
    public void wrappedContentMakesRoomForThePadding() {
        Context context = RuntimeEnvironment.getApplication();
        KeyValueLayout layout = new KeyValueLayout(context);
        View value = new View(context);
        layout.setPadding(10, 10, 10, 10);
        layout.addView(new View(context), new ViewGroup.LayoutParams(100, 20));
        layout.addView(value, new ViewGroup.LayoutParams(80, 30));

        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        // With AT_MOST 300 and padding of 10 on each side, the width is 100 + 80 + 20 = 200 and
        // the height 30 + 20 = 50. The value starts at 10 + 100 = 110, below the top padding.
        assertEquals(200, layout.getMeasuredWidth());
        assertEquals(50, layout.getMeasuredHeight());
        assertEquals(10, value.getTop());
        assertEquals(110, value.getLeft());
    }

    /**
     * Measures at an exact width with unbounded height, then lays out at the measured height, the
     * order a parent would use.
     */
    private static void measureAndLayout(KeyValueLayout layout, int width) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, width, layout.getMeasuredHeight());
    }
}
