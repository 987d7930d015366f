/*
 * Declares the callbacks a detail screen implements so a presenter can push into the view an item,
 * its like and comment counts, author name, follow state, comments, errors and loading state,
 * mostly as display-ready strings and lists.
 */
package com.ss.android.girls.main.detail;

import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mvp.MvpView;

import java.util.List;

/**
 * 视图接口
 */

@SuppressWarnings("unused")
public interface DetailView2 extends MvpView {

    void showItem(ItemBase item);

    void showLikeCount(String likeCount);

    void showAuthorName(String authorName);

    void showCommentCount(String commentCount);

    void showFollowState(String followState);

    void showError(String errorMsg);

    void showLoading();

    void hideLoading();

    void showComments(List<Comment> comments, boolean isHotComments);

    void showComment(Comment comment);
}
