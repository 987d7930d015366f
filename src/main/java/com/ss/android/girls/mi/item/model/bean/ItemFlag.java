/*
 * A Gson-mapped flag that holds a single boolean. equals compares only that boolean, unless
 * PatchProxy reports a redirect for equals, in which case the redirect's result is returned.
 */
package com.ss.android.girls.mi.item.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemFlag {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Same key as the server's item_relation, so the feed cache reads it back.
    @SerializedName("is_like")
    private boolean flagged;

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setFlagged(boolean z) {
        this.flagged = z;
    }

    public boolean equals(Object obj) {
        // A null or non-ItemFlag argument yields false before the cast is reached.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 1525, new Class[]{Object.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 1525, new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : obj != null && (obj instanceof ItemFlag) && this.flagged == ((ItemFlag) obj).isFlagged();
    }
}
