/*
 * Background job that loads comments through the presenter's comment service.
 * DetailPresenter.loadComments builds one and submits it with code 1, which is the code onMessage
 * treats as a comment page.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class CommentsFetchCallable implements Callable {

  public static ChangeQuickRedirect changeQuickRedirect;

  final DetailPresenter presenter;
  final long commentId;

  CommentsFetchCallable(DetailPresenter presenter, long commentId) {
    this.presenter = presenter;
    this.commentId = commentId;
  }

  public Response fetchComments() throws Exception {
    // It reads the presenter's fields when the job runs, and profileCache is the final value
    // captured in the presenter's constructor, possibly null.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], Response.class) ? (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], Response.class) : presenter.commentService.loadComments(this.commentId, this.presenter.profileCache);
  }

  @Override public Object call() throws Exception {
    return fetchComments();
  }
}
