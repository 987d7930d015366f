/*
 * Sends one recorded action on a feed item to the uploader's repository service when run. It turns
 * the local action type into the code that updateItemAction expects, using the uploader, type and
 * item id fixed at construction.
 */
package com.ss.android.girls.main.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionUploadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ActionUploader uploader;
    final int actionType;
    final long itemId;

    ActionUploadTask(ActionUploader uploader, int type, long itemId) {
        this.uploader = uploader;
        this.actionType = type;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        // When the Robust patchRedirect hook supports this method, PatchProxy runs it instead and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 437, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 437, new Class[0], Void.TYPE);
            return;
        }
        // Maps the local action type to the repository's action code.
        switch (actionType) {
            // Types 0 to 5 map to codes 4, 5, 3, 1, 6 and 2, so type 3 sends code 1. Any other
            // type matches no case and nothing is sent.
            case 0:
                uploader.mItemRepoService.updateItemAction(itemId, 4);
                break;
            case 1:
                uploader.mItemRepoService.updateItemAction(itemId, 5);
                break;
            case 2:
                uploader.mItemRepoService.updateItemAction(itemId, 3);
                break;
            case 3:
                uploader.mItemRepoService.updateItemAction(itemId, 1);
                break;
            case 4:
                uploader.mItemRepoService.updateItemAction(itemId, 6);
                break;
            case 5:
                uploader.mItemRepoService.updateItemAction(itemId, 2);
                break;
        }
    }
}
