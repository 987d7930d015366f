package com.ss.android.girls.main.detail;

import com.ss.android.girls.mi.item.model.bean.FeedItem;

public interface DetailView {

  void showItem(FeedItem item);

  /**
   * True when the header consumed the back press (e.g. left full-screen video).
   */
  boolean onBackPressed();

  /**
   * Implemented by DetailItemCallback, which passes the value on to DetailPresenter.rateItem.
   */
  public interface CommentActionListener {
    void onCommentLiked(long commentId, int like);
  }
}
