/*
 * Runs the detail screen's background work and turns results into calls on DetailView2. Each
 * public action first checks that the plugin services it needs exist, then queues a task. Loads
 * and posts are submitted with a code from 1 to 5, the same codes onMessage switches on to pick
 * the view method. Likes and ratings go to TaskManager as plain runnables. Follow, unfollow and
 * posting also require a logged-in profile; otherwise the view gets a prompt.
 */
package com.ss.android.girls.main.detail;

import android.os.Bundle;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.comment.repo.CommentRepository;
import com.ss.android.girls.mi.item.model.bean.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.mvp.TaskManager;
import com.ss.android.girls.shell.PluginManager;

import java.util.List;

public class DetailPresenter extends BasePresenter<DetailView2> {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Services are looked up from PluginManager when the presenter is built and may be null. Each
   * method checks the ones it uses and does nothing if any is missing.
   */
  ItemController itemService = PluginManager.getInstance().getService(ItemController.class);
  CommentRepository commentService = PluginManager.getInstance().getService(CommentRepository.class);
  ProfileRepo profileService = PluginManager.getInstance().getService(ProfileRepo.class);
  private LoginService loginService =
      PluginManager.getInstance().getService(LoginService.class);
  /**
   * Taken once from the comment service and passed to comment loads and removals; it is null when
   * that service is absent.
   */
  final ProfileBase profileCache;
  int type;

  /**
   * Changes only when a successful code 5 result carries FeedItem data.
   */
  FeedItem currentItem;

  public DetailPresenter(int type) {
    // Field initializers run before the constructor body, so commentService is already resolved at
    // this point.
    profileCache = commentService != null ? commentService.getProfile() : null;

    this.type = type;
  }

  // 获取评论
  public void loadComments(long commentId) {
    if (PatchProxy.isSupport(new Object[]{new Long(commentId)}, this, changeQuickRedirect, false, 516, new Class[]{Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(commentId)}, this, changeQuickRedirect, false, 516, new Class[]{Long.TYPE}, Void.TYPE);
      return;
    }
    if (commentService != null) {
      CommentsFetchCallable command = new CommentsFetchCallable(this, commentId);
      // Code 1 marks the result as a comment page in onMessage.
      submitForResult(command, 1);
    }
  }


  // 获取 Item 信息
  public void loadItem(long itemId) {
    if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 517, new Class[]{Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 517, new Class[]{Long.TYPE}, Void.TYPE);
      return;
    }
    if (itemService != null) {
      // Code 5 marks the result as item data in onMessage.
      submitForResult(new ItemLoadTask(this, itemId), 5);
    }
  }

  public void removeComment(long itemId) {
    if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 518, new Class[]{Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 518, new Class[]{Long.TYPE}, Void.TYPE);
      return;
    }
    if (commentService != null) {
      // Called directly instead of being submitted as a task with a result code.
      commentService.removeComments(itemId, profileCache);
    }
  }

  // 设置 item 点赞
  public void setItemLiked(long commentId, boolean like) {
    if (PatchProxy.isSupport(new Object[]{new Long(commentId), new Byte(like ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 519, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(commentId), new Byte(like ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 519, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
      return;
    }
    if (itemService != null) {
      // Sent as a plain runnable with no result code, so onMessage has no case for it.
      TaskManager.getInstance().submitRunnable(new LikeTask(this, commentId, like));
    }
  }

  // 关注用户
  public void followUser(long userId) {
    if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 520, new Class[]{Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 520, new Class[]{Long.TYPE}, Void.TYPE);
      return;
    }
    // If either service is null, nothing happens and no prompt is shown.
    if (loginService != null && profileService != null) {
      if (profileService.isLoggedIn()) {
        // The result comes back as code 3.
        submitUntracked(new FollowTask(this, userId), 3);
      } else {
        getView().showFollowState("请先登录");
      }
    }
  }

  // 取消关注用户
  public void unfollowUser(long userId) {
    if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 521, new Class[]{Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 521, new Class[]{Long.TYPE}, Void.TYPE);
      return;
    }
    if (loginService != null && profileService != null) {
      if (profileService.isLoggedIn()) {
        // The result comes back as code 4.
        submitUntracked(new UnfollowTask(this, userId), 4);
      } else {
        getView().showFollowState("请先登录");
      }
    }
  }

  // 发表评论
  public void postComment(long itemId, String comment) {
    if (PatchProxy.isSupport(new Object[]{new Long(itemId), comment}, this, changeQuickRedirect, false, 522, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(itemId), comment}, this, changeQuickRedirect, false, 522, new Class[]{Long.TYPE, String.class}, Void.TYPE);
      return;
    }
    // Posting needs all three services; the not-logged-in prompt goes through showFollowState, as
    // it does for the follow actions.
    if (loginService != null && commentService != null && profileService != null) {
      if (profileService.isLoggedIn()) {
        // The result comes back as code 2.
        submitUntracked(new CommentPostTask(this, itemId, comment), 2);
      } else {
        getView().showFollowState("请先登录");
      }
    }
  }


  @Override public void onMessage(Message msg) {
    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 523, new Class[]{Message.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 523, new Class[]{Message.class}, Void.TYPE);
      return;
    }
    // Messages whose obj is not a Response, or whose code is outside 1 to 5, are ignored.
    if (msg.obj instanceof Response) {
      switch (msg.what) {
        case 1: // 获取评论
          if (((Response) msg.obj).isSuccess()) {
            List<Comment> comments = (List<Comment>) ((Response) msg.obj).getData();
            Bundle extra = (Bundle) ((Response) msg.obj).getExtra();

            // has_more defaults to false when the key is absent from the extra Bundle.
            getView().showComments(comments, extra.getBoolean("has_more", false));
          } else {
            getView().showError(((Response) msg.obj).getMessage());
          }
          break;
        case 2: // 发表评论
          if (((Response) msg.obj).isSuccess()) {
            Comment comment = (Comment) ((Response) msg.obj).getData();
            // A newly posted comment is handed to the view on its own, separately from page loads.
            getView().showComment(comment);
          } else {
            getView().showLikeCount(((Response) msg.obj).getMessage());
          }
          break;
        case 3: // 关注用户
          if (((Response) msg.obj).isSuccess()) {
            getView().hideLoading();
          } else {
            getView().showFollowState(((Response) msg.obj).getMessage());
          }
          break;
        case 4: // 取消关注用户
          if (((Response) msg.obj).isSuccess()) {
            getView().showLoading();
          } else {
            getView().showError(((Response) msg.obj).getMessage());
          }
          break;
        case 5: // 获取 Item 信息
          if (((Response) msg.obj).isSuccess()) {
            getView().showItem((ItemBase) ((Response) msg.obj).getData());
            // currentItem changes only for FeedItem data. Other results leave the previous
            // value in place.
            if (((Response) msg.obj).getData() instanceof com.ss.android.girls.mi.item.model.FeedItem) {
              currentItem = ((com.ss.android.girls.mi.item.model.FeedItem) ((Response) msg.obj).getData()).getItem();
            }
          } else {
            getView().showCommentCount(((Response) msg.obj).getMessage());
          }
          break;
      }
    }
  }

  // 刷新点赞信息
  public void rateItem(long itemId, int rating) {
    if (PatchProxy.isSupport(new Object[]{new Long(itemId), new Integer(rating)}, this, changeQuickRedirect, false, 524, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(itemId), new Integer(rating)}, this, changeQuickRedirect, false, 524, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    if (itemService != null) {
      // Like setItemLiked, this is a plain runnable with no result code.
      TaskManager.getInstance().submitRunnable(new ItemRefreshTask(this, itemId, rating));
    }
  }
}
