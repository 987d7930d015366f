/*
 * Coordinates a feed screen between FeedView and the ItemRepository and FeedCellFactory services
 * looked up from PluginManager at construction. The three page methods submit Callable tasks that
 * read itemService and return a Response. onMessage handles what values 1 and 2, the same numbers
 * passed to submitForResult, and turns a Response into a list plus a result code for the view.
 * Between setView and detachView the presenter is registered with FeedCellDepend under its
 * feedType. Each method first lets a Robust patch in changeRedirect replace its body.
 */
package com.ss.android.girls.main.feed.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.feed.depend.FeedCellDepend;
import com.ss.android.girls.mi.feedcell.FeedCellFactory;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.repo.ItemRepository;
import com.ss.android.girls.module.cellbase.CellViewHolder;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;

import java.util.List;

public class FeedPresenter extends BasePresenter<FeedView> {
    public static ChangeQuickRedirect changeRedirect;
    private FeedCellFactory cellProvider;
    /**
     * Public so ReloadTask, LoadMoreTask and PreloadTask can reach it from loadData; it is read
     * when a task runs, not when it is created.
     */
    public ItemRepository itemService;
    /**
     * Key for the FeedCellDepend registration; set only by the constructor.
     */
    private int feedType;

    public FeedPresenter(int feedType) {
        cellProvider = PluginManager.getInstance().getService(FeedCellFactory.class);
        itemService = PluginManager.getInstance().getService(ItemRepository.class);

        this.feedType = feedType;
    }

    /**
     * ReloadTask calls loadHistory and is submitted with 1, the number that onMessage routes to
     * showMoreItems.
     */
    public void refreshPage(int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeRedirect, false, 617, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeRedirect, false, 617, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            submitForResult(new ReloadTask(this, page), 1);
        }
    }

    /**
     * LoadMoreTask calls loadFavorites; loadMorePage and preloadPage both submit with 2, the
     * number that onMessage routes to showItems.
     */
    public void loadMorePage(int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeRedirect, false, 618, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeRedirect, false, 618, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            submitForResult(new LoadMoreTask(this, page), 2);
        }
    }

    public void preloadPage(int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeRedirect, false, 619, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeRedirect, false, 619, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            submitForResult(new PreloadTask(this, page), 2);
        }
    }

    /**
     * Forwards to itemService.updateItemState; the listener is not kept in this presenter.
     */
    public void addItem(int position, ItemListener item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, changeRedirect, false, 620, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, changeRedirect, false, 620, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE);
        } else {
            itemService.updateItemState(position, item);
        }
    }

    public void removeItem(int position, ItemListener item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, changeRedirect, false, 621, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, changeRedirect, false, 621, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE);
        } else {
            itemService.updateFavoriteState(position, item);
        }
    }

    /**
     * Pair each call with removeItemById using the same id and listener, which passes them to
     * removeItemChangeCallback.
     */
    public void addItemById(long id, ItemListener item) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), item}, this, changeRedirect, false, 622, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), item}, this, changeRedirect, false, 622, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
        } else {
            itemService.addItemChangeCallback(id, item);
        }
    }

    public void removeItemById(long id, ItemListener item) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), item}, this, changeRedirect, false, 623, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), item}, this, changeRedirect, false, 623, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
        } else {
            itemService.removeItemChangeCallback(id, item);
        }
    }

    public void dismissItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 624, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 624, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            itemService.removeItem(position);
        }
    }

    /**
     * Asks the cell factory whether it supports viewType before creating a holder. An unsupported
     * type throws IllegalStateException, which surfaces from FeedCellAdapter.onCreateViewHolder.
     */
    public CellViewHolder createCellView(Activity activity, LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{activity, inflater, parent, new Integer(viewType)}, this, changeRedirect, false, 625, new Class[]{Activity.class, LayoutInflater.class, ViewGroup.class, Integer.TYPE}, CellViewHolder.class)) {
            return (CellViewHolder) PatchProxy.accessDispatch(new Object[]{activity, inflater, parent, new Integer(viewType)}, this, changeRedirect, false, 625, new Class[]{Activity.class, LayoutInflater.class, ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        }
        if (cellProvider.isSupported(viewType)) {
            return cellProvider.createCell(activity, inflater, parent, viewType);
        }
        throw new IllegalStateException("No service can resolve the viewType :" + viewType);
    }

    /**
     * Updates the view first if one is attached, then submits a DeleteItemTask for the id in
     * either case, so the task is queued even with no view.
     */
    public void onItemDeleted(long id, int position) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Integer(position)}, this, changeRedirect, false, 626, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(position)}, this, changeRedirect, false, 626, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            // The explicit return keeps the original body from running after a patch has handled
            // the call.
            return;
        }
        if (getView() != null) {
            getView().showItemDeleted(id, position);
        }
        submitRunnable(new DeleteItemTask(this, id));
    }

    /**
     * The state is passed unchanged to showLoading; with no view attached the call is dropped.
     */
    public void notifyPageState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeRedirect, false, 627, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeRedirect, false, 627, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (getView() != null) {
            getView().showLoading(state);
        }
    }

    @Override
    public void setView(FeedView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 628, new Class[]{FeedView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 628, new Class[]{FeedView.class}, Void.TYPE);
            return;
        }
        // The base class stores the view first, so the presenter is registered with FeedCellDepend
        // only once it holds the view.
        super.setView(view);

        FeedCellDepend.INSTANCE.registerPresenter(feedType, this);
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 629, new Class[0], Void.TYPE);
        } else {
            super.detachView();
            // Unregisters by feedType alone, after the base class has detached the view.
            FeedCellDepend.INSTANCE.unregisterPresenter(feedType);
        }
    }

    /**
     * Both cases follow the same rules. A successful Response with non-null data gives code 0. A
     * failed or empty one gives the Bundle's error_code, or 2 when the extra is not a Bundle or
     * lacks the key. Anything other than a Response gives a null list and 2. Example: a failed
     * Response whose Bundle holds error_code 5, arriving with what 2, calls showItems(data, 5).
     * Other what values are ignored.
     */
    @Override
    public void onMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 630, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 630, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 1: {
                if (msg.obj instanceof Response) {
                    Response result = (Response) msg.obj;
                    if (!result.isSuccess() || result.getData() == null) {
                        int code = result.getExtra() instanceof Bundle ? ((Bundle) result.getExtra()).getInt("error_code", 2) : 2;
                        // On failure the data is still passed through and may be null, so the view
                        // receives a nonzero code with a possibly null list.
                        getView().showMoreItems((List<ItemBase>) result.getData(), code);
                    } else {
                        getView().showMoreItems((List<ItemBase>) result.getData(), 0);
                    }
                } else {
                    getView().showMoreItems(null, 2);
                }
                break;
            }

            case 2: {
                if (msg.obj instanceof Response) {
                    Response result = (Response) msg.obj;
                    if (!result.isSuccess() || result.getData() == null) {
                        int code = result.getExtra() instanceof Bundle ? ((Bundle) result.getExtra()).getInt("error_code", 2) : 2;
                        getView().showItems((List<ItemBase>) result.getData(), code);
                    } else {
                        getView().showItems((List<ItemBase>) result.getData(), 0);
                    }
                } else {
                    getView().showItems(null, 2);
                }
                break;
            }
        }
    }
}
