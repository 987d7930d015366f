/*
 * Calls the presenter's profile service checkFollow for an item id and returns its response
 * whatever the outcome. Only when the response succeeds does it log an "unfollow" event. The event
 * has the same fields the follow task sends: page type, source page, item type, item id and author
 * id, read from presenter.currentItem with 0 as the fallback. call() delegates to
 * unfollowAuthor().
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取关作者
 */

public class UnfollowTask implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;
    final long itemId;

    UnfollowTask(DetailPresenter presenter, long itemId) {
        this.presenter = presenter;
        this.itemId = itemId;
    }

    public Response unfollowAuthor() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 513, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 513,
                    new Class[0], Response.class);
        }
        // A failed response skips the logging below but is still returned to the caller.
        Response response = presenter.profileService.checkFollow(this.itemId);
        if (response.isSuccess()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page_type", "detail");
                jsonObject.put("source_page", SourceNameUtils.getSourceName(presenter.type));
                jsonObject.put("item_type", SourceNameUtils.getContentTypeName(
                        presenter.currentItem != null ? presenter.currentItem.getType() : 0));
                jsonObject.put("item_id", presenter.currentItem == null ? 0 : presenter.currentItem.getId());
                jsonObject.put("author_id", presenter.currentItem == null ? 0 : presenter.currentItem.getAuthor().getUserId());
                AppLogProxy.getInstance().onEvent("unfollow", jsonObject);
            } catch (JSONException e) {
                // A JSONException while building the event only prints its trace; the response is
                // still returned.
                e.printStackTrace();
            }
        }

        return response;
    }

    @Override
    public Object call() throws Exception {
        return unfollowAuthor();
    }
}
