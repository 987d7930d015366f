/*
 * Display callbacks that FeedPresenter invokes; showItems and showMoreItems get code 0 on success
 * and an error code otherwise.
 */
package com.ss.android.girls.main.feed.base;

import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mvp.MvpView;

import java.util.List;

public interface FeedView extends MvpView {

    void showItems(List<ItemBase> posts, int code);

    void showMoreItems(List<ItemBase> posts, int code);

    void showItemDeleted(long id, int position);

    void showLoading(int visibility);
}
