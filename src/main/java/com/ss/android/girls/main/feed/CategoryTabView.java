/*
 * Builds a horizontal row of bold text tabs with one rounded indicator bar under them, and keeps
 * the bar in step with a ViewPager. setTabList copies the list and rebuilds the tab views through
 * populateTabs, which creates the indicator on the first call and posts a first selectTab to run
 * after layout. Pager callbacks move the bar: page selection through selectTab, and dragging
 * through updateIndicatorOffset. A tab click reports to the TabClickCallback and, when the clicked
 * index differs from selectedTab, moves the pager and the bar. Bar positions are translationX
 * values measured from the indicator's own left edge, so the bar is centred under the chosen tab.
 */
package com.ss.android.girls.main.feed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类下的子 tab 标签，默认垂直居中
 */
public class CategoryTabView extends FrameLayout {
    /**
     * Passed to every PatchProxy check below; it is static, so all instances share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setViewPager and may stay null, in which case a tab click still moves the indicator
     * but not a page.
     */
    ViewPager viewPager;

    // tab布局相关
    private LinearLayout tabStrip;
    /**
     * Laid over the tab strip at the bottom of the frame; it holds the single indicator view.
     */
    private LinearLayout indicatorContainer;
    /**
     * The pager's current page: populateTabs resets it to 0 and onPageSelected follows the pager.
     * The click listener compares the clicked index against it.
     */
    int selectedTab;
    private int tabCount;
    private int textSize;
    private int textColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private int indicatorColor;
    private int dotSize;
    /**
     * Index where selectTab last placed the indicator, or -1 before the first placement;
     * updateIndicatorOffset compares scroll positions against it.
     */
    private int currentPage;
    private int tabSpacing;
    private View indicator;
    private Context context;
    private int indicatorX;

    TabClickCallback tabClickCallback;
    private List<SubTabInfo> tabs;   // tab list info

    public CategoryTabView(Context context) {
        this(context, null);
    }

    public CategoryTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initViews runs exactly once per instance.
     */
    public CategoryTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and the body below is skipped; every method guarded this way
        // follows the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 553, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 553, new Class[0], Void.TYPE);
            return;
        }
        tabs = new ArrayList<>();
        tabSpacing = (int) k.a(context, 50f);
        textSize = (int) k.a(context, 16f);
        indicatorHeight = (int) k.a(context, 2f);
        indicatorWidth = (int) k.a(context, 26f);
        dotSize = (int) k.a(context, 3f);
        // Colours are ARGB ints with alpha 0xff, so both are fully opaque.
        indicatorColor = 0xffff4545;
        textColor = 0xff000000;
        // -1 marks that no tab has been placed yet; the runnable posted in addIndicator maps it to
        // tab 0.
        currentPage = -1;

        tabStrip = new LinearLayout(context);
        tabStrip.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        tabStrip.setLayoutParams(layoutParams);
        addView(tabStrip);

        // Added after tabStrip, so the indicator is drawn on top of the tabs; the bottom margin
        // lifts it above the frame's bottom edge.
        indicatorContainer = new LinearLayout(context);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = (int) k.a(context, 5f);
        layoutParams.gravity = Gravity.BOTTOM;
        indicatorContainer.setLayoutParams(layoutParams);
        addView(indicatorContainer);
    }

    public void setTabList(List<SubTabInfo> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, 554, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, 554, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null list is ignored and the current tabs stay. An empty list clears the strip and
        // still creates the indicator, but the posted selectTab is skipped because the strip has
        // no children.
        if (tabs == null) return;
        this.tabs.clear();
        // The tabs are copied into this view's own list, so tabCount always matches what
        // populateTabs iterates.
        this.tabs.addAll(tabs);
        this.tabCount = this.tabs.size();
        populateTabs();
    }

    /**
     * Registers pageChangeListener only when the pager is non-null; passing null just clears the
     * field.
     */
    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, false, 555, new Class[]{ViewPager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, false, 555, new Class[]{ViewPager.class}, Void.TYPE);
            return;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public void setOnTabClickCallback(TabClickCallback click) {
        this.tabClickCallback = click;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 556, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 556, new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // selectedTab is updated before the indicator moves, so the next click compares
            // against the page the pager now shows.
            selectedTab = position;
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 557, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 557, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            updateIndicatorOffset(position, positionOffset);
        }
    };

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views built by createTabView carry a TabHolder tag; clicks on anything else do
            // nothing.
            if (v.getTag() instanceof TabHolder) {
                TabHolder holder = (TabHolder) v.getTag();
                // The callback is told about every click. For example, with selectedTab 2, a click
                // on tab 2 gives onTabClick(2, false) and returns before any paging, while a click
                // on tab 3 gives onTabClick(3, true) and switches.
                boolean shouldSelect = selectedTab != holder.index;
                if (tabClickCallback != null) {
                    tabClickCallback.onTabClick(holder.index, shouldSelect);
                }
                if (!shouldSelect) return;
                if (viewPager != null) {
                    // Changing the item makes the pager fire onPageSelected, which also updates
                    // selectedTab.
                    viewPager.setCurrentItem(holder.index);
                }
                // Places the indicator at once instead of waiting for the pager's scroll
                // callbacks.
                selectTab(holder.index);
            }
        }
    };

    private void populateTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 558, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 558, new Class[0], Void.TYPE);
            return;
        }
        tabStrip.removeAllViews();
        // A rebuilt list always starts from the first tab, whatever the pager shows.
        selectedTab = 0;
        for (int i = 0; i < tabCount; i++) {
            SubTabInfo tabInfo = tabs.get(i);
            // Only the first tab is built without a left margin, so tabSpacing appears only
            // between neighbouring tabs.
            tabStrip.addView(createTabView(tabInfo.getTitle(), i, i == 0));
        }
        addIndicator();
    }

    private void addIndicator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Void.TYPE);
            return;
        }
        // The indicator and its posted placement are created only on the first call; later
        // rebuilds reuse the same view.
        if (indicator == null) {
            View indicator = new View(context);
            indicator.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, indicatorHeight));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(indicatorColor);
            drawable.setCornerRadius(k.a(context, 96f));
            indicator.setBackground(drawable);
            this.indicator = indicator;
            indicatorContainer.addView(indicator);
            // Posting defers selectTab until after a layout pass; before layout, getLeft and
            // getWidth return 0 and the bar would land at the wrong place.
            indicator.post(new Runnable() {
                @Override
                public void run() {
                    if (tabStrip.getChildCount() > 0) {
                        selectTab(currentPage == -1 ? 0 : currentPage);
                    }
                }
            });
        }
    }

    /**
     * Returns a horizontal row holding the title and a small dot. isSelected only decides whether
     * the left margin is added.
     */
    private View createTabView(String tabName, int tabIndex, boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{tabName, Integer.valueOf(tabIndex), Byte.valueOf(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 560, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{tabName, Integer.valueOf(tabIndex), Byte.valueOf(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 560, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, View.class);
        }
        LinearLayout tabView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isSelected) {
            params.leftMargin = tabSpacing;
        }
        tabView.setLayoutParams(params);
        tabView.setGravity(Gravity.CENTER_HORIZONTAL);
        tabView.setOrientation(LinearLayout.HORIZONTAL);

        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setText(tabName);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        tabView.addView(titleView);

        View dotView = new View(context);
        dotView.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
        dotView.setBackgroundColor(indicatorColor);
        // INVISIBLE still takes up layout space, so each tab's width includes the dot, and the
        // indicator centring in selectTab accounts for it.
        dotView.setVisibility(View.INVISIBLE);
        tabView.addView(dotView);

        tabView.setOnClickListener(tabClickListener);
        // The holder links the view to its index for the click listener, selectTab and
        // updateIndicatorOffset.
        tabView.setTag(new TabHolder(tabIndex, tabView, titleView, dotView));

        return tabView;
    }

    static class TabHolder {
        int index;
        private TextView titleView;
        private View indicatorView;
        private View tabView;

        private TabHolder(int index, View tabView, TextView titleView, View indicatorView) {
            this.index = index;
            this.tabView = tabView;
            this.titleView = titleView;
            this.indicatorView = indicatorView;
        }
    }

    /**
     * Precondition: toIndex must name an existing child of tabStrip, and addIndicator must already
     * have created the indicator, since both are dereferenced without checks.
     */
    final void selectTab(int toIndex) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(toIndex)}, this, changeQuickRedirect, false, 561, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(toIndex)}, this, changeQuickRedirect, false, 561, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        TabHolder holder = (TabHolder) tabStrip.getChildAt(toIndex).getTag();
        View tabView = holder.tabView;
        int tabViewLeft = tabView.getLeft();
        int tabViewWidth = tabView.getWidth();

        // update indicator
        int indicatorLeft = indicator.getLeft();
        // Centres the bar under the tab. For example, with tab left 200, tab width 100,
        // indicatorWidth 26 and indicator left 0: 200 + (100 - 26) / 2 - 0 = 237. The division is
        // on ints, so odd differences round down.
        int indicatorOffset = (tabViewLeft + (tabViewWidth - indicatorWidth) / 2) - indicatorLeft;
        // Skips the update only when the same page is already exactly at that translation. A moved
        // tab therefore still gets repositioned.
        if (toIndex != currentPage || indicator.getTranslationX() != indicatorOffset) {
            indicator.setTranslationX(indicatorOffset);
            indicatorX = indicatorOffset;
            currentPage = toIndex;
        }
    }

    final void updateIndicatorOffset(int position, float offset) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), Float.valueOf(offset)}, this, changeQuickRedirect, false, 562, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), Float.valueOf(offset)}, this, changeQuickRedirect, false, 562, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Once a scroll settles on the current page with zero offset, the bar stays where
        // selectTab put it.
        if (position != currentPage || offset != 0) { //动画未结束
            int indicatorLeft = indicator.getLeft();
            View leftView = ((TabHolder) tabStrip.getChildAt(position).getTag()).tabView;
            int toOffset = leftView.getLeft() + (leftView.getWidth() - indicatorWidth) / 2 - indicatorLeft;

            // This reads the tab to the right of position, or position itself when it is the last
            // tab in the strip.
            View rightView = ((TabHolder) tabStrip.getChildAt(Math.min(position + 1, tabStrip.getChildCount() - 1)).getTag()).tabView;
            // Centre offset for the right-hand neighbour, computed the same way as toOffset.
            int fromOffset = rightView.getLeft() + (rightView.getWidth() - indicatorWidth) / 2 - indicatorLeft;
            // Linear interpolation between the two centres. For example, with toOffset 37,
            // fromOffset 237 and offset 0.25: 37 + 200 * 0.25 = 87.
            float realLeft = toOffset + (fromOffset - toOffset) * offset;
            indicator.setTranslationX(realLeft);
        }
    }

    /**
     * Called on every tab click, before any paging happens; shouldSelect is false when the clicked
     * tab is already the selected one.
     */
    public interface TabClickCallback {

        /**
         * tab 标签点击事件
         * @param index     点击的 tab 下标
         * @param shouldSelect  是否需要切换
         */
        void onTabClick(int index, boolean shouldSelect);
    }
}
