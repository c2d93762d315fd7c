/*
 * Builds a two-page ViewPager with a minimal adapter, binds a SlidingTabLayout to it and taps the
 * second tab. The layout's first child is treated as the strip, holding one TextView per page
 * titled by getPageTitle. The tap must change the pager's page, reach the listener that was
 * registered on the tab layout, and move the selected state from tab 0 to tab 1.
 */
package com.microblink.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void tappedTabSelectsItsPageMarksItAndPassesTheChangeOn() {
        final Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // The adapter never creates page views, because the tabs need only the count and the
        // titles.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "First" : "Second";
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(context);
        tabs.setViewPager(pager);
        // A one-element array lets the anonymous listener store a value the test can read; -1
        // means it was never called.
        final int[] selected = {-1};
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals("Second", ((TextView) strip.getChildAt(1)).getText().toString());
        // Before any tap, the first tab is selected to match the pager's current item 0.
        assertTrue(strip.getChildAt(0).isSelected());

        strip.getChildAt(1).performClick();

        assertEquals(1, pager.getCurrentItem());
        // The listener was set on the tab layout, not on the pager, so position 1 arriving here
        // shows the layout passes page changes on.
        assertEquals(1, selected[0]);
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
    }
}
