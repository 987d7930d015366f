/*
 * Turns the sub_tab_list JSON cached in preferences into SubTabInfo objects for MainTabPresenter.
 * The presenter submits this class as a Callable and receives the Response it returns. Each array
 * element must carry list_name, event_name and list_id, and each tab is built through
 * presenter.createSubTab.
 */
package com.ss.android.girls.main.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.settings.PreferenceStore;
import com.ss.android.girls.mvp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubTabsLoader implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabPresenter presenter;

    SubTabsLoader(MainTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {
        return loadSubTabList();
    }

    public Response<List<SubTabInfo>> loadSubTabList() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 769, new Class[0],
                Response.class)) {
            return (Response<List<SubTabInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 769, new Class[0], Response.class);
        }
        String subTabListStr = PreferenceStore.getInstance().getString("sub_tab_list", "");
        List<SubTabInfo> subTabList = new ArrayList<>();
        // Text that is not a JSON array, or an element missing a key, throws JSONException, which
        // leaves call() instead of producing a Response.
        JSONArray jsonArray = new JSONArray(subTabListStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            String listName = item.getString("list_name");
            String listEvent = item.getString("event_name");
            int listId = item.getInt("list_id");
            // Depends on the array size, not on i. With 3 cached tabs all three get need_padding
            // true; with exactly 1 it is false.
            boolean from2nd = jsonArray.length() > 1;
            SubTabInfo lsInfo = presenter.createSubTab(listId, listName, listEvent, from2nd);
            subTabList.add(lsInfo);
        }

        // Always reports success. An empty array gives an empty list, which onMessage replaces
        // with the default tab.
        return new Response<>(true, null, subTabList);
    }
}
