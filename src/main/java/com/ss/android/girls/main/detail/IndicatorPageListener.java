/*
 * Keeps a row of page indicator views in step with a ViewPager. On each page selection it marks
 * the indicator at that index as selected and clears all the others.
 */
package com.ss.android.girls.main.detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ImageHeaderHolder owner;
    final List items;
    final View[] indicators;

    IndicatorPageListener(ImageHeaderHolder imageHeaderHolder, List list, View[] views) {
        this.owner = imageHeaderHolder;
        items = list;
        this.indicators = views;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 529, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 529, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // With zero or one item, the indicators are left as they are. Otherwise position 2 of
            // 4 selects indicators[2] and deselects 0, 1 and 3, and a position past the end of the
            // array selects none.
            if (items.size() > 1) {
                for (int i = 0; i < indicators.length; i++) {
                    indicators[i].setSelected(i == position);
                }
            }
        }
    }
}
