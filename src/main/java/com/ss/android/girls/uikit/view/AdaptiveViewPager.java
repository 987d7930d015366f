/*
 * Keeps a ViewPager's height in step with its pages, from a per-page height list given by
 * setAllChildrenHeight. onPageScrolled blends the heights of the two pages in view into
 * currentHeight and asks for a new layout. onMeasure then forces that height, so the height
 * changes smoothly during a swipe.
 */
package com.ss.android.girls.uikit.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager whose height follows its pages: each page has its own height, and while swiping the height moves
 * between the two pages in view.
 */
public class AdaptiveViewPager extends ViewPager {
    /**
     * Height of each page by index; pages past the end of the list get no override.
     */
    private final List<Integer> heights = new ArrayList<>();
    /**
     * -1 means no forced height, and onMeasure then measures normally.
     */
    private int currentHeight = -1;

    public AdaptiveViewPager(Context context) {
        super(context);
    }

    public AdaptiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllChildrenHeight(List<Integer> childrenHeight) {
        heights.clear();
        if (childrenHeight != null) {
            heights.addAll(childrenHeight);
        }
        // The current item is capped at the last index, so a list shorter than the page count
        // still yields a height.
        currentHeight = heights.isEmpty() ? -1 : heights.get(Math.min(getCurrentItem(), heights.size() - 1));
        requestLayout();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (position < 0 || position >= heights.size()) {
            return;
        }
        int from = heights.get(position);
        // The last listed page has no successor, so it keeps its own height.
        int to = position + 1 < heights.size() ? heights.get(position + 1) : from;
        // Linear blend, for example from 400 to 600 at offset 0.25 gives 450.
        int height = (int) (from + (to - from) * offset);
        // Layout is requested only when the rounded height changes, to avoid a pass on every
        // scroll frame.
        if (height != currentHeight) {
            currentHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero and -1 leave the parent's spec untouched.
        if (currentHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
