/*
 * Declares the operations for a single item: loading an item, its detail and its comments as
 * Response values, and pushing item or detail updates to an ItemListener. Callers supply a
 * Context, a CommentRepository and a ProfileRepo through the bind and set methods. The annotation
 * names the module class and the package that go with this interface.
 */
package com.ss.android.girls.mi.item.repo;

import android.content.Context;

import com.ss.android.girls.mi.comment.repo.CommentRepository;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mvp.Response;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.item.servicemodule.ItemRepoModule", packageName = "com.ss.android.girls.module_item_repo")
public interface ItemController {

    Response<ItemBase> loadItem(long itemId);

    void updateItem(long itemId, ItemListener listener);

    void bindContext(Context s);

    void setCommentListener(CommentRepository repository);

    void setProfileRepo(ProfileRepo repo);

    /**
     * Posts a like (true) or an unlike (false); true when the server accepted it.
     */
    boolean setItemFlag(long itemId, boolean flag);

    boolean updateItemAction(long itemId, int action);

    Response<ItemBase> loadItemDetail(long itemId);

    void updateItemDetail(long itemId, ItemListener listener);

    Response<Object> loadItemComments(long itemId);

}
