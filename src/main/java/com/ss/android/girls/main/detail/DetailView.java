package com.ss.android.girls.main.detail;

import com.ss.android.girls.mi.item.model.bean.FeedItem;

public interface DetailView {

  void showItem(FeedItem item);

  boolean hasMoreComments();

  /**
   * Implemented by DetailItemCallback, which passes the value on to DetailPresenter.rateItem.
   */
  public interface CommentActionListener {
    void onCommentLiked(long commentId, int like);
  }
}
