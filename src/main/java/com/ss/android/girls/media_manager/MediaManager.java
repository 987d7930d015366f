package com.ss.android.girls.media_manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ss.android.girls.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chooser's media, read from the MediaStore, and the user's selection. Lists are kept per
 * category (see MediaHelper.toCategory): 1 images, 2 gifs, 3 images without gifs, 4 videos, newest
 * first. Loads run on background threads and land on the main thread. Selection order is the
 * order of picking. Everything but the loads is meant for the main thread.
 */
public class MediaManager {
    private static MediaManager sInstance;

    private Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, List<MediaItem>> mLists = new HashMap<>();
    /**
     * Load generation per category; a result whose generation is no longer current is dropped.
     */
    private final Map<Integer, Integer> mLoading = new HashMap<>();
    private int mGeneration;
    private final List<MediaItem> mSelected = new ArrayList<>();
    private final List<MediaItem> mDisplayed = new ArrayList<>();
    private final List<MediaChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();
    private final List<MediaFolderListener> mFolderListeners = new CopyOnWriteArrayList<>();
    private final List<LoadCallback> mLoadCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Told whenever the selection changes.
     */
    public interface MediaChangeListener {
        void onMediaChanged();
    }

    /**
     * Told when an item was put into the list of a category by hand (addMedia).
     */
    public interface MediaFolderListener {
        void onMediaListChanged(int category);
    }

    /**
     * Told when a load of any category ends; ok is false when the MediaStore query failed.
     */
    public interface LoadCallback {
        void onLoaded(boolean ok, List<MediaItem> items);
    }

    private MediaManager(Context context) {
        mContext = context;
        if (context != null) {
            context.getContentResolver().registerContentObserver(Uri.parse("content://media/external"), true,
                    new MediaContentObserver(mMainHandler));
        }
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new MediaManager(context.getApplicationContext());
        }
    }

    public static synchronized MediaManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaManager(BaseApplication.getAppContext());
        }
        return sInstance;
    }

    /**
     * Starts loading a category unless it is loading already, or it holds items and force is false.
     */
    public void loadMedia(final int category, boolean force) {
        if (mLoading.containsKey(category) || (!force && !getMediaList(category).isEmpty())) {
            return;
        }
        final int generation = ++mGeneration;
        mLoading.put(category, generation);
        new com.bytedance.common.utility.b.d(new Runnable() {
            @Override
            public void run() {
                List<MediaItem> items = null;
                try {
                    items = query(category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<MediaItem> result = items;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Integer current = mLoading.get(category);
                        if (current == null || current != generation) {
                            return;
                        }
                        mLoading.remove(category);
                        if (result != null) {
                            mLists.put(category, result);
                        }
                        for (LoadCallback callback : mLoadCallbacks) {
                            callback.onLoaded(result != null, getMediaList(category));
                        }
                    }
                });
            }
        }, "MediaManager", true).a();
    }

    /**
     * After a MediaStore change: loads the category again only if it was loaded before.
     */
    public void reloadMedia(int category, boolean force) {
        if (mLists.containsKey(category)) {
            loadMedia(category, force);
        }
    }

    public void cancelLoading() {
        mLoading.clear();
    }

    /**
     * A file is about to be scanned in and added by hand: loads still running would miss it.
     */
    public void prepareForScan() {
        cancelLoading();
    }

    /**
     * The chooser closed: drops its lists, selection and shown items.
     */
    public void release() {
        cancelLoading();
        mLists.clear();
        mDisplayed.clear();
        mSelected.clear();
    }

    public List<MediaItem> getMediaList(int category) {
        List<MediaItem> list = mLists.get(category);
        return list == null ? new ArrayList<MediaItem>() : new ArrayList<>(list);
    }

    public void addMedia(int index, int category, MediaItem item) {
        List<MediaItem> list = mLists.get(category);
        if (list == null) {
            list = new ArrayList<>();
            mLists.put(category, list);
        }
        list.remove(item);
        list.add(Math.min(index, list.size()), item);
        for (MediaFolderListener listener : mFolderListeners) {
            listener.onMediaListChanged(category);
        }
    }

    /**
     * The selection in the order of picking, as a copy.
     */
    public List<MediaItem> getSelectedItems() {
        return new ArrayList<>(mSelected);
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    public boolean isSelected(MediaItem item) {
        return mSelected.contains(item);
    }

    public void selectMedia(MediaItem item) {
        if (item != null && !mSelected.contains(item)) {
            mSelected.add(item);
            notifyChanged();
        }
    }

    public void unselectMedia(MediaItem item) {
        if (mSelected.remove(item)) {
            notifyChanged();
        }
    }

    public void clearSelection() {
        mSelected.clear();
        notifyChanged();
    }

    /**
     * Selects the loaded items with these paths, in this order; unknown paths are skipped.
     */
    public void restoreSelection(List<String> paths) {
        mSelected.clear();
        for (String path : paths) {
            MediaItem item = findByPath(path);
            if (item != null && !mSelected.contains(item)) {
                mSelected.add(item);
            }
        }
        notifyChanged();
    }

    /**
     * What the chooser grid shows now, the camera tile included; the preview pages through it.
     */
    public void setDisplayedItems(List<MediaItem> items) {
        mDisplayed.clear();
        mDisplayed.addAll(items);
    }

    public List<MediaItem> getAllMedia() {
        return new ArrayList<>(mDisplayed);
    }

    /**
     * For a preview opened from outside the chooser: these paths become the selection. A path
     * not among the loaded items gets an item of its own.
     */
    public void setPreviewPaths(List<String> paths) {
        mSelected.clear();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            MediaItem item = findByPath(path);
            if (item == null) {
                item = new MediaItem(-2 - i);
                item.setPath(path);
                item.setBucketName(path);
            }
            mSelected.add(item);
        }
        notifyChanged();
    }

    public void clearPreview() {
        clearSelection();
    }

    public void addMediaChangeListener(MediaChangeListener listener) {
        if (listener != null && !mChangeListeners.contains(listener)) mChangeListeners.add(listener);
    }

    public void removeMediaChangeListener(MediaChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    public void addMediaFolderListener(MediaFolderListener listener) {
        if (listener != null && !mFolderListeners.contains(listener)) mFolderListeners.add(listener);
    }

    public void removeMediaFolderListener(MediaFolderListener listener) {
        mFolderListeners.remove(listener);
    }

    public void addLoadCallback(LoadCallback callback) {
        if (callback != null && !mLoadCallbacks.contains(callback)) mLoadCallbacks.add(callback);
    }

    public void removeLoadCallback(LoadCallback callback) {
        mLoadCallbacks.remove(callback);
    }

    private void notifyChanged() {
        for (MediaChangeListener listener : mChangeListeners) {
            listener.onMediaChanged();
        }
    }

    private MediaItem findByPath(String path) {
        for (List<MediaItem> list : mLists.values()) {
            for (MediaItem item : list) {
                if (path != null && path.equals(item.getPath())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Reads one category from the MediaStore with the columns MediaHelper reads for one file.
     */
    private List<MediaItem> query(int category) {
        boolean video = category == 4;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{"_id", "_data", "date_modified", "mime_type", "_size", "_data", "duration"}
                : new String[]{"_id", "_data", "date_modified", "mime_type", "_size", "_data"};
        String selection = category == 2 ? "mime_type = ?" : category == 3 ? "mime_type != ?" : null;
        String[] args = selection == null ? null : new String[]{"image/gif"};
        List<MediaItem> items = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(uri, projection, selection, args, "date_modified DESC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                MediaItem item = new MediaItem(cursor.getLong(0));
                String mimeType = cursor.getString(3);
                item.setPath(cursor.getString(1));
                item.setDateTaken(cursor.getLong(2));
                item.setMimeType(mimeType);
                item.setSize(cursor.getLong(4));
                item.setBucketName(cursor.getString(5));
                if (video) {
                    item.setMediaType(1);
                    item.setDuration(cursor.getLong(6));
                } else {
                    item.setMediaType(mimeType != null && mimeType.contains("gif") ? 2 : 0);
                }
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
