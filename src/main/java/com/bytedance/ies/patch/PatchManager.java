/*
 * Coordinates hot patching: it resolves the patch list from a fetcher or a local cache, filters it
 * to the running build, downloads single patches through a pluggable downloader, and starts
 * Robust's executor to apply them. Instances come only from PatchManagerBuilder, whose settings
 * are copied in, and a missing manipulate or cache directory gets a default. Progress and log
 * events reach the optional PatchCallback listener, either directly from downloadPatch or through
 * the callback adapter.
 */
package com.bytedance.ies.patch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.meta.ManifestData;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ies.patch.model.PatchInfo;
import com.bytedance.ies.patch.storage.PatchStorage;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustCallBack;

import java.util.Iterator;
import java.util.List;

/**
 * description: 中控 管理器
 */

public class PatchManager {
    private Context context;
    private PatchManipulate manipulate;
    private PatchFetcher fetcher;
    private PatchDownloader downloader;
    /**
     * This is created during field initialization, before the constructor assigns listener. That
     * works because the adapter reads manager.listener at each event instead of copying it.
     */
    private RobustCallBack robustCallback = new PatchCallbackAdapter(this);

    private String cacheDir;
    /**
     * It is package-private so that the adapter in the same package can reach it.
     */
    PatchCallback listener;

    private PatchManager(PatchManagerBuilder builder) {
        if (builder == null) {
            throw new NullPointerException("Build could not be null");
        }
        context = builder.context;
        fetcher = builder.fetcher;
        downloader = builder.downloader;
        listener = builder.listener;
        manipulate = (builder.manipulate != null) ? builder.manipulate : new DefaultPatchManipulate(this);
        // This falls back to the context's cache directory, so context must be non-null when no
        // directory is set.
        cacheDir = (builder.cacheDir != null) ? builder.cacheDir : context.getCacheDir().getAbsolutePath();
    }

    public void start2() {
        // Gives Robust the manipulate, which supplies the patches, and the adapter, which relays
        // the results. Each call builds a new executor.
        PatchExecutor patchExecutor = new PatchExecutor(context, manipulate, robustCallback);
        patchExecutor.start();
    }

    /**
     * 加载补丁列表,若联网出现失败，
     * 从本地缓存加载
     *
     * @return 补丁列表
     */
    public List<PatchInfo> loadPatches() {
        // The cache is read first so that it stays the result when there is no fetcher or the
        // fetch throws. A successful fetch replaces it and marks it for saving.
        List<PatchInfo> patches = loadCachedPatches();
        boolean isCacheValid = true;
        if (fetcher != null) {
            try {
                patches = fetcher.fetchPatchList();
                isCacheValid = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saved when fetched from the server, or when filtering dropped stale cached entries.
        int count = patches != null ? patches.size() : 0;
        // Example: three cached entries, one of whose sign no longer matches, leave count at 3 and
        // size at 2, so the trimmed list is saved back.
        patches = filterPatches(patches);
        if (!isCacheValid || (patches != null && patches.size() != count)) {
            saveCachedPatches(patches);
        }
        return patches;
    }

    // 只保留与当前 UPDATE_VERSION_CODE 匹配的补丁
    private List<PatchInfo> filterPatches(List<PatchInfo> patches) {
        if (!CollectionUtils.isEmpty(patches)) {
            // Entries are removed through the iterator, so the list must be mutable, and it is
            // changed in place. Example: with UPDATE_VERSION_CODE 620, only entries whose sign is
            // "620" and whose md5 is non-empty are kept.
            Iterator<PatchInfo> it = patches.iterator();
            while (it.hasNext()) {
                PatchInfo patch = it.next();
                if (patch == null || TextUtils.isEmpty(patch.getMd5()) || TextUtils.isEmpty(patch.getSign())
                        || !TextUtils.equals("" + ManifestData.getInt(context, "UPDATE_VERSION_CODE"), patch.getSign())) {
                    it.remove();
                }
            }
        }
        return patches;
    }

    /**
     * 读取本地缓存
     *
     * @return 补丁列表
     */
    public List<PatchInfo> loadCachedPatches() {
        return PatchStorage.loadPatches(context);
    }

    /**
     * 存储补丁列表到本地
     *
     * @param patches 补丁列表
     */
    private void saveCachedPatches(List<PatchInfo> patches) {
        PatchStorage.savePatches(context, patches);
    }

    /**
     * 下载schedule 的补丁
     *
     * @param patch 补丁
     * @return 是否下载成功
     */
    public boolean downloadPatch(Patch patch) {
        boolean result = false;
        // Without a downloader this returns false and notifies no one.
        if (downloader != null) {
            try {
                // 下载中
                if (listener != null) {
                    listener.notifyProgress(0, patch.getMd5());
                }
                // Resetting the index makes the downloader decode this patch's URL list from its
                // first entry instead of continuing from an earlier download.
                downloader.setUrlIndex(0);
                downloader.download(patch.getUrl(), patch.getLocalPath());
                // 下载完成
                if (listener != null) {
                    listener.notifyProgress(1, patch.getMd5());
                }
                result = true;
            } catch (Exception e) {
                if (robustCallback != null) {
                    // The failure is also logged and forwarded through the adapter.
                    robustCallback.exceptionNotify(e, "download");
                }
                // 下载失败
                if (listener != null) {
                    listener.notifyProgress(2, patch.getMd5());
                }
            }
        }
        return result;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public static class PatchManagerBuilder {
        private Context context;
        private PatchFetcher fetcher;
        private PatchDownloader downloader;
        private PatchManipulate manipulate;
        private PatchCallback listener;
        private String cacheDir;

        public PatchManagerBuilder(Context context) {
            this.context = context;
        }

        /**
         * 获取列表接口
         */
        public PatchManagerBuilder setFetcher(PatchFetcher fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        /**
         * 下载接口
         */
        public PatchManagerBuilder setDownloader(PatchDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        /**
         * 监听器回调
         */
        public PatchManagerBuilder setListener(PatchCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置缓存目录
         */
        public PatchManagerBuilder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /**
         * build 对外
         *
         * @return 管理器
         */
        public PatchManager build() {
            // 初始化管理器
            return new PatchManager(this);
        }
    }
}
