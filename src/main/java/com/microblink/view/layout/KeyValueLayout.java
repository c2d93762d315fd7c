package com.microblink.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Custom container view that places two child views such that first one is always on the left and
 * second one is always on the right. However, if total width of two views would overflow the
 * maximum allowed width, views will be laid beneath one another, with second one still on the right.
 *
 */
public class KeyValueLayout extends ViewGroup {

    /**
     * Set in onMeasure and read in onLayout, so layout depends on a measure pass having run first.
     */
    private int firstChildWidth;
    private int secondChildWidth;

    private int firstChildHeight;
    private int secondChildHeight;


    public KeyValueLayout(Context context) {
        super(context);
    }

    public KeyValueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        if (childCount != 2) {
            throw new IllegalStateException("KeyValueLayout accepts exactly 2 child views.");
        }

        // The second child is right-aligned against the content's right edge whether or not it
        // wraps.
        final int contentRight = getMeasuredWidth() - getPaddingRight();
        final int l0 = getPaddingLeft();
        final int t0 = getPaddingTop();

        final View child0 = getChildAt(0);
        child0.layout(l0, t0, l0 + firstChildWidth, t0 + firstChildHeight);

        final int l1 = l0 + firstChildWidth;
        final View child1 = getChildAt(1);
        // Same test as in onMeasure, shifted by the left padding. With width 300, padding 10 and
        // children 150 and 140 wide: 10 + 150 + 140 = 300 > 290, so the second child drops below
        // the first.
        final boolean move1ToNewLine = l1 + secondChildWidth > contentRight;
        child1.layout(contentRight - secondChildWidth, move1ToNewLine ? t0 + firstChildHeight : t0,
                contentRight, move1ToNewLine ? t0 + firstChildHeight + secondChildHeight : t0 + secondChildHeight);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // call super so that the measured width is available below
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int childCount = getChildCount();
        if (childCount != 2) {
            throw new IllegalStateException("KeyValueLayout accepts exactly 2 child views.");
        }

        // Read after super.onMeasure, so it reflects this pass's measure spec minus both paddings.
        final int maxAllowedWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int totalWidth;
        int totalHeight;

        final View child0 = getChildAt(0);
        measureChild(child0, widthMeasureSpec, heightMeasureSpec);
        firstChildWidth = child0.getMeasuredWidth();
        firstChildHeight = child0.getMeasuredHeight();

        final View child1 = getChildAt(1);
        measureChild(child1, widthMeasureSpec, heightMeasureSpec);
        secondChildWidth = child1.getMeasuredWidth();
        secondChildHeight = child1.getMeasuredHeight();

        totalWidth = firstChildWidth + secondChildWidth;
        totalHeight = Math.max(firstChildHeight, secondChildHeight);

        // When the pair does not fit side by side, the second child sits below the first, so the
        // heights add up and the width is the wider child's instead of the sum.
        if (totalWidth > maxAllowedWidth) {
            totalWidth = Math.max(firstChildWidth, secondChildWidth);
            totalHeight = firstChildHeight + secondChildHeight;
        }

        // The paddings surround the children, so they are added before the size is resolved.
        final int resultWidth = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        final int resultHeight = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);

        setMeasuredDimension(resultWidth, resultHeight);
    }
}
