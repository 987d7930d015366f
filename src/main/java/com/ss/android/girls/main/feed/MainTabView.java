/*
 * View contract the presenter drives to display the loaded list of sub-tabs.
 */
package com.ss.android.girls.main.feed;

import java.util.List;

import com.ss.android.girls.mvp.MvpView;

/**
 * 主界面
 */

public interface MainTabView extends MvpView {

    void showSubTabs(List<SubTabInfo> subTabInfoList);

}
