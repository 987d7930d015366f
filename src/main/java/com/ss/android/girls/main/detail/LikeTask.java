/*
 * Runnable that sets or clears an item's like flag through the presenter's item service, according
 * to the liked value fixed at construction. Only when the service returns true does it log a
 * "like" or "unlike" event. The event carries the page type, source page, item type, item id and
 * author id, taken from the presenter's currentItem with 0 used when none is loaded.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢/取喜欢任务
 */

public class LikeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;
    final long itemId;
    final boolean liked;

    LikeTask(DetailPresenter presenter, long itemId, boolean liked) {
        this.presenter = presenter;
        this.itemId = itemId;
        this.liked = liked;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 511, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 511, new Class[0], void.class);
            return;
        }
        // When setItemFlag returns false, no event is logged, and since run() returns void nothing
        // is reported back.
        if (presenter.itemService.setItemFlag(itemId, liked)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page_type", "detail");
                jsonObject.put("source_page", SourceNameUtils.getSourceName(presenter.type));
                jsonObject.put("item_type", SourceNameUtils.getContentTypeName(
                        presenter.currentItem != null ? presenter.currentItem.getType() : 0));
                jsonObject.put("item_id", presenter.currentItem == null ? 0 : presenter.currentItem.getId());
                jsonObject.put("author_id", presenter.currentItem == null ? 0 : presenter.currentItem.getAuthor().getUserId());
                // The event name follows the requested state in liked, not the item's previous
                // state.
                AppLogProxy.getInstance().onEvent(liked ? "like" : "unlike", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
