/*
 * Posts a comment on an item through the presenter's comment service, passing the presenter's
 * cached profile along with the text. It then logs a "comment_post_status" event marking success
 * or failure and returns the service response unchanged. call() simply delegates to postComment(),
 * so the work runs on whatever executor takes this Callable.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.AppLogProxy;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论发表
 */

public class CommentPostTask implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;
    final long itemId;
    final String content;

    CommentPostTask(DetailPresenter presenter, long itemId, String content) {
        this.presenter = presenter;
        this.itemId = itemId;
        this.content = content;
    }

    public Response postComment() throws Exception {
        // When PatchProxy reports a patch for this method, that patch runs instead and its result
        // is returned, so the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 514, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 514,
                    new Class[0], Response.class);
        }
        Response response = presenter.commentService.postComment(itemId, presenter.profileCache, content);
        JSONObject jsonObject = new JSONObject();
        // The status event is sent for both outcomes. A JSONException only prints its trace and
        // does not stop the response from being returned.
        try {
            jsonObject.put("status", response.isSuccess() ? "success" : "failed");
            AppLogProxy.getInstance().onEvent("comment_post_status", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Object call() throws Exception {
        return postComment();
    }
}
