/*
 * Builds a horizontally scrolling strip of equal-width text tabs, one per page title of a
 * ViewPager's adapter, and keeps it in step with that pager. setViewPager fills the strip and puts
 * an internal page listener on the pager; that listener marks and scrolls to the selected tab and
 * passes every page event on to the listener given to setOnPageChangeListener. Tapping a tab sets
 * the pager's current item, which comes back through onPageSelected when the page changes.
 */
package com.microblink.ocr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a {@link ViewPager}. Tapping a tab selects its page, and
 * the tab of the current page is marked.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Background of the marked tab: white with alpha 0x66, about 40% opaque; every other tab gets
     * a transparent background.
     */
    private static final int SELECTED_BACKGROUND = 0x66FFFFFF;

    /**
     * Holds one TextView per page, so child index equals page index, which markTab and the click
     * listeners rely on.
     */
    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width, so the weight-1 tabs share it evenly
        // when they fit.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the listener that gets the page changes of the view pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // PageListener reads this field at each event, so it may be set before or after
        // setViewPager.
        mListener = listener;
    }

    /**
     * Shows a tab for each page title of the pager's adapter and follows the pager's page.
     */
    public void setViewPager(ViewPager viewPager) {
        // Cleared first so a second call does not add tabs after the old ones; a null pager leaves
        // the strip empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // ViewPager keeps one such listener, so any listener set on the pager directly is
        // replaced; page events reach outside code only through mListener.
        viewPager.setOnPageChangeListener(new PageListener());
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp in pixels, e.g. density 2.0 gives 24 px of padding on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The pager needs its adapter before this call.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding(padding, padding, padding, padding);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the strip's width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // No page event fires for the page already shown, so it is marked here.
        markTab(viewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void markTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        }
        // Null when the position has no tab, e.g. an adapter with no pages; then nothing scrolls.
        View selected = mTabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Marked before forwarding, so the outside listener already sees the new tab marked.
            markTab(position);
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }
    }
}
