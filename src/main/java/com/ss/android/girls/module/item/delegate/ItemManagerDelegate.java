/*
 * Implements ItemController by forwarding each call to the ItemRepoManager singleton. Every method
 * first runs the same PatchProxy check, and a patch found in patchRedirect handles the call
 * instead. bindContext passes a Context to the manager's init, and setProfileRepo and
 * setCommentListener hand it its collaborators; nothing here enforces calling them before the
 * other methods. The remaining methods register or remove listeners by feed id, or return the
 * manager's Response or boolean result unchanged.
 */
package com.ss.android.girls.module.item.delegate;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.comment.repo.CommentRepository;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.module.item.repo.ItemRepoManager;
import com.ss.android.girls.mvp.Response;

public class ItemManagerDelegate implements ItemController {
    /**
     * Static patch hook read by every method below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void bindContext(Context applicationContext) {

        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, patchRedirect, false, 1505, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, patchRedirect, false, 1505, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Initialises the shared manager, so every ItemController instance affects the same
        // singleton.
        ItemRepoManager.getInstance().init(applicationContext);

    }

    @Override
    public void setProfileRepo(ProfileRepo callback) {

        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 1506, new Class[]{ProfileRepo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 1506, new Class[]{ProfileRepo.class}, Void.TYPE);
            return;
        }
        // Hands the profile repository to the manager as its profile session.
        ItemRepoManager.getInstance().setProfileSession(callback);

    }

    @Override
    public void setCommentListener(CommentRepository callback) {

        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 1507, new Class[]{CommentRepository.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 1507, new Class[]{CommentRepository.class}, Void.TYPE);
            return;
        }
        // Stores the comment repository in the manager as its comment callback.
        ItemRepoManager.getInstance().setCommentCallback(callback);

    }

    @Override
    public void updateItem(long feedId, ItemListener listener) {

        if (PatchProxy.isSupport(new Object[]{Long.valueOf(feedId), listener}, this, patchRedirect, false, 1508, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(feedId), listener}, this, patchRedirect, false, 1508, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        // Registers the listener for feedId; updateItemDetail removes it, so both must pass the
        // same id and listener instance.
        ItemRepoManager.getInstance().addItemChangeCallback(feedId, listener);

    }

    @Override
    public void updateItemDetail(long feedId, ItemListener listener) {

        if (PatchProxy.isSupport(new Object[]{Long.valueOf(feedId), listener}, this, patchRedirect, false, 1509, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(feedId), listener}, this, patchRedirect, false, 1509, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        ItemRepoManager.getInstance().removeItemChangeCallback(feedId, listener);

    }

    @Override
    public Response<ItemBase> loadItem(long id) {

        if (!PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, this, patchRedirect, false, 1510, new Class[]{Long.TYPE}, Response.class)) {
            // Reads through getCachedItem, whereas loadItemDetail below calls the manager's
            // loadItem for the same id.
            return ItemRepoManager.getInstance().getCachedItem(id);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, this, patchRedirect, false, 1510, new Class[]{Long.TYPE}, Response.class);

    }

    @Override
    public Response<ItemBase> loadItemDetail(long id) {

        if (!PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, this, patchRedirect, false, 1511, new Class[]{Long.TYPE}, Response.class)) {
            return ItemRepoManager.getInstance().loadItem(id);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, this, patchRedirect, false, 1511, new Class[]{Long.TYPE}, Response.class);

    }

    @Override
    public boolean setItemFlag(long itemId, boolean flag) {

        // The boolean is boxed as a Byte holding 1 or 0 even though the type list names
        // Boolean.TYPE. For example, flag true on item 7 is passed as {7L, (byte) 1}.
        if (!PatchProxy.isSupport(new Object[]{Long.valueOf(itemId), Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1512, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            // postLike takes the flag first and the id second, the reverse of this method's
            // parameter order.
            return ItemRepoManager.getInstance().postLike(flag, itemId);
        }
        // The patched result is unboxed, so a null return from the dispatcher would throw
        // NullPointerException.
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId), Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1512, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();

    }

    @Override
    public boolean updateItemAction(long itemId, int flag) {

        if (!PatchProxy.isSupport(new Object[]{Long.valueOf(itemId), Integer.valueOf(flag)}, this, patchRedirect, false, 1513, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            // Returns postAction's result unchanged; the meaning of the int flag is left to
            // ItemRepoManager.
            return ItemRepoManager.getInstance().postAction(itemId, flag);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId), Integer.valueOf(flag)}, this, patchRedirect, false, 1513, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();

    }

    @Override
    public Response<Object> loadItemComments(long feedId) {

        if (!PatchProxy.isSupport(new Object[]{Long.valueOf(feedId)}, this, patchRedirect, false, 1514, new Class[]{Long.TYPE}, Response.class)) {
            // Forwards feedId to the manager's deleteItem and returns its Response<Object> as is.
            return ItemRepoManager.getInstance().deleteItem(feedId);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{Long.valueOf(feedId)}, this, patchRedirect, false, 1514, new Class[]{Long.TYPE}, Response.class);

    }
}
