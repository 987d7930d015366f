/*
 * Asks the presenter's profile service, via checkStatus, for the follow result for an item id.
 * Only when that response succeeds does it log a "follow" event with the page type, source page,
 * item type, item id and author id. The event fields are read from the presenter's currentItem
 * when the task runs, with 0 used when no item is loaded. call() delegates to followAuthor().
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
 * 关注作者
 */

public class FollowTask implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;
    final long itemId;

    FollowTask(DetailPresenter presenter, long itemId) {
        this.presenter = presenter;
        this.itemId = itemId;
    }

    public Response followAuthor() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 512, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 512,
                    new Class[0], Response.class);
        }
        // The response is returned as is whether or not it succeeded; only the logging depends on
        // it.
        Response response = presenter.profileService.checkStatus(this.itemId);
        if (response.isSuccess()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page_type", "detail");
                jsonObject.put("source_page", SourceNameUtils.getSourceName(presenter.type));
                // With no current item, type 0 is passed to getContentTypeName.
                jsonObject.put("item_type", SourceNameUtils.getContentTypeName(
                        presenter.currentItem != null ? presenter.currentItem.getType() : 0));
                jsonObject.put("item_id", presenter.currentItem == null ? 0 : presenter.currentItem.getId());
                jsonObject.put("author_id", presenter.currentItem == null ? 0 : presenter.currentItem.getAuthor().getUserId());
                AppLogProxy.getInstance().onEvent("follow", jsonObject);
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
        return followAuthor();
    }
}
