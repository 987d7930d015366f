/*
 * Handles taps on the comment input. When the field's top on screen lies below the dialog's
 * maxHeight line, it sends a click_comment_textfield event with the page, source, item type, item
 * id and author id.
 */
package com.ss.android.girls.main.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFieldClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDialog dialog;

    CommentFieldClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 462, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 462, new Class[]{View.class}, Void.TYPE);
        } else {
            // getLocationOnScreen fills x and then y, and only y (index 1) is compared; for
            // example y 1500 against maxHeight 1440 sends the event.
            int[] location = new int[2];
            dialog.inputField.getLocationOnScreen(location);
            if (location[1] > dialog.maxHeight) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("page_type", "detail");
                    jsonObject.put("source_page", SourceNameUtils.getSourceName(dialog.sourceType));
                    // With no item, the type, item id and author id fall back to 0 and the event
                    // is still sent.
                    jsonObject.put("item_type", SourceNameUtils.getContentTypeName(dialog.item == null ? 0 : dialog.item.getType()));
                    jsonObject.put("item_id", dialog.item == null ? 0L : dialog.item.getId());
                    jsonObject.put("author_id", dialog.item == null ? 0L : dialog.item.getAuthor().getUserId());
                    AppLogProxy.getInstance().onEvent("click_comment_textfield", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
