/*
 * A horizontally scrolling bar of text tabs built from a list of SubTabInfo. setTabs inflates one
 * TextView per tab into a single horizontal LinearLayout, tags each view with its position, and
 * then selects the first. Clicks go through one shared TabClickListener to selectTab, which moves
 * the selected state between children and notifies the TabSelectListener. selectedIndex and
 * tabCount must match the children of contentLayout, and setTabs rebuilds all of them together.
 */
package com.ss.android.girls.main.feed.explore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.DimenUtils;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.SubTabInfo;

import java.util.ArrayList;
import java.util.List;

public class SubTabView extends HorizontalScrollView {
    private Context context;
    private ViewGroup contentLayout;
    private List<SubTabInfo> tabs=new ArrayList<>();

    private View.OnClickListener clickListener=new TabClickListener(this);
    private TabSelectListener listener;

    private int tabCount;
    /**
     * -1 means no tab is selected yet; selectTab then has no old view to clear.
     */
    private int selectedIndex=-1;

    public interface TabSelectListener{
        void onTabSelected(int index,SubTabInfo tab);
    }

    public SubTabView(Context context) {
        this(context, null);
    }

    public SubTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupLayout();
    }

    private void setupLayout(){
        LinearLayout container=new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);

        // A HorizontalScrollView is a FrameLayout, so the container gets FrameLayout params that
        // fill the parent.
        FrameLayout.LayoutParams params=(LayoutParams) container.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER_VERTICAL;
        }
        container.setLayoutParams(params);

        this.contentLayout=container;
    }

    public void setTabs(List<SubTabInfo> tabs,TabSelectListener listener)
    {
        // A null or empty list keeps the existing tabs, listener and selection as they are.
        if(tabs==null||tabs.size()==0)
            return;
        contentLayout.removeAllViews();
        // The selection is reset before the rebuild so that selectTab(0) does not clear a child at
        // an index from the old tab set.
        selectedIndex=-1;
        this.tabs.clear();
        this.tabs.addAll(tabs);
        // The listener is stored before selectTab(0), so the new listener receives the first
        // selection.
        this.listener=listener;

        tabCount = tabs.size();
        int index=0;
        for(SubTabInfo tabInfo:tabs)
        {
            contentLayout.addView(createTabView(tabInfo,index++));
        }

        // the first tab gets a left margin of 12dp
        View child=contentLayout.getChildAt(0);
        // The params are LinearLayout params because the tab was inflated against contentLayout.
        if(child != null && child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) child.getLayoutParams();
            params.leftMargin=(int) DimenUtils.dipToPx(context,12);
            child.setLayoutParams(params);
        }

        selectTab(0);
        // a single tab needs no tab bar
        if(tabs.size()==1)
        {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(VISIBLE);
        }
    }

    private View createTabView(SubTabInfo tab,int index){
        TextView textView=(TextView)LayoutInflater.from(context)
                .inflate(R.layout.item_sub_tab, contentLayout,false);
        textView.setText(tab.getTitle());
        // TabClickListener reads the position back from this tag as an Integer.
        textView.setTag(index);
        textView.setOnClickListener(clickListener);
        return textView;
    }

     final void selectTab(int index){
        // Indexes out of range are ignored; before any setTabs call tabCount is 0, so every index
        // is ignored.
        if(index<0||index>=tabCount)
            return;
        if(selectedIndex>=0) {
            View oldView= contentLayout.getChildAt(selectedIndex);
            oldView.setSelected(false);

            View newView=contentLayout.getChildAt(index);
            newView.setSelected(true);
        }
        else
        {
            View newView=contentLayout.getChildAt(index);
            newView.setSelected(true);
        }

        // The listener is called even when the index is already selected, so clicking the current
        // tab again fires it once more.
        if(listener!=null) {
            listener.onTabSelected(index, tabs.get(index));
        }

        selectedIndex=index;
    }
}
