/*
 * Shared click handler for every tab view in a SubTabView: it reads the position stored in the
 * view's tag and asks the bar to select it, ignoring views whose tag is not an Integer.
 */
package com.ss.android.girls.main.feed.explore;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    final SubTabView tabView;
    TabClickListener(SubTabView tabView){
        this.tabView=tabView;
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() instanceof Integer){
            int index=(Integer) v.getTag();
            tabView.selectTab(index);
        }
    }
}
