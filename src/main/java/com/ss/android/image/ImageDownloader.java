/*
 * Downloads an image or a video by trying the URLs listed for it in order, up to three usable
 * ones. Each attempt first checks connectivity when a Context is given, then delegates to
 * NetworkUtils. Network-type exceptions move on to the next URL while the device is still online.
 * For images, the saved file's size is added to ImageCacheManager.downloadedBytes so the cache
 * size estimate grows without a recount.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.TaskController;
import com.ss.android.http.legacy.client.HttpResponseException;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.client.RedirectHandler;

public class ImageDownloader {
    public static boolean downloadImage(
        Context context,
        int maxBytes,
        String uri,
        String urlList,
        String path,
        String altPath,
        String key,
        ProgressListener<String> callback,
        String url,
        TaskController controller) throws Throwable {
        // Parses the raw URL list with ImageInfo.extractImageUrlList and delegates to the
        // list-based overload.
        return downloadImage(context, maxBytes, uri, ImageInfo.extractImageUrlList(uri, urlList), path,
                altPath, key, callback, url, controller);
    }

    public static boolean downloadImage(
        Context context,
        int maxBytes,
        String uri,
        List<ImageUrl> imageList,
        String path,
        String altPath,
        String key,
        ProgressListener<String> callback,
        String url,
        TaskController controller) throws Throwable {
        boolean success = false;
        // A non-positive limit becomes a default of 20 * 1024 * 1024 = 20,971,520 bytes; callers
        // such as ImageLoader pass -1 to get it.
        if (maxBytes <= 0) {
            maxBytes = 20 * 1024 * 1024;
        }
        // With a null or empty list nothing is attempted and the method returns false.
        if (imageList != null && !imageList.isEmpty()) {
            int n = 0;
            for (ImageUrl imageInfo : imageList) {
                if (imageInfo == null) {
                    continue;
                }
                String imageUrl = imageInfo.url;
                if (StringUtils.isEmpty(imageUrl)) {
                    continue;
                }
                
                // n counts only non-null entries with a non-empty URL, so skipped entries don't
                // use up attempts; the fourth usable URL ends the loop.
                if (++n > 3) {
                    // too many retry
                    break;
                }
                
                if (Logger.debug()) {
                    Logger.v("Downloader", "try image: " + uri + " " + imageUrl);
                }
                int[] outType = new int[1];
                String[] realUrl = new String[1];
                try {
                    // Without a Context the network is assumed available; with one, going offline
                    // stops all further attempts.
                    if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                        break;
                    }
                    
                    success = NetworkUtils.downloadFile(maxBytes, imageUrl, path, altPath, key,
                        callback, url, controller, imageInfo.extra, realUrl, outType);
                    // A download that reports failure without throwing ends the loop at once; no
                    // later URL is tried and false is returned.
                    if (!success) {
                        break;
                    }
                    
                    try {
                        // The file is expected at path/key; its length is added to the shared
                        // counter so ImageCacheManager's size estimate includes it. Errors here
                        // are ignored because the download itself already succeeded.
                        File f = new File(path, key);
                        if (f.isFile()) {
                            long len = f.length();
                            if (len > 0) {
                                ImageCacheManager.downloadedBytes.addAndGet(len);
                                if (outType[0] <= 0 && len < Integer.MAX_VALUE) {
                                    outType[0] = (int) len;
                                }
                            }
                        }
                    } catch (Exception e) { }

                } catch (Throwable t) {
                    // Only socket, I/O, timeout and HTTP response errors count as retryable; any
                    // other throwable propagates to the caller unchanged.
                    boolean maybeError = t instanceof SocketException ||
                            t instanceof IOException ||
                            t instanceof SocketTimeoutException ||
                            t instanceof HttpResponseException;
                    
                    if (!maybeError) {
                        throw t;
                    } else if (context == null || !NetworkUtils.isNetworkAvailable(context)) {
                        break;
                    } else {
                        Logger.v("Downloader", "failed to load image: " + imageUrl + " " + t);
                        continue;
                    }
                }
                // Reached only after a successful download, so the first success ends the loop.
                break;
            }
        }

        return success;
    }

    public static boolean downloadVideo(
        Context context,
        int maxBytes,
        String uri,
        String urlList,
        StringBuffer path,
        StringBuffer altPath,
        StringBuffer key,
        ProgressListener<String> callback,
        String url,
        TaskController controller,
        RedirectHandler redirectHandler) throws Throwable {
        // Parses the raw URL list and delegates to the list-based overload.
        return downloadVideo(context, maxBytes, uri, ImageInfo.extractImageUrlList(uri, urlList), path,
                altPath, key, callback, url, controller, redirectHandler);
    }
    /**
     * Unlike downloadImage, path, altPath and key are mutable buffers that redirectHandler may
     * rewrite during the download. Every throwable is caught and logged, and the loop moves to the
     * next URL; nothing is rethrown.
     */
    public static boolean downloadVideo(
            Context context,
            int maxBytes,
            String uri,
            List<ImageUrl> imageList,
            StringBuffer path,
            StringBuffer altPath,
            StringBuffer key,
            ProgressListener<String> callback,
            String url,
            TaskController controller,
            RedirectHandler redirectHandler) throws Throwable {
            boolean success = false;
            if (maxBytes <= 0) {
                maxBytes = 20 * 1024 * 1024;
            }
            if (imageList != null && !imageList.isEmpty()) {
                int n = 0;
                for (ImageUrl imageInfo : imageList) {
                    if (imageInfo == null) {
                        continue;
                    }
                    String imageUrl = imageInfo.url;
                    if (StringUtils.isEmpty(imageUrl)) {
                        continue;
                    }

                    // As in downloadImage, only usable entries count, and at most three are
                    // attempted.
                    if (++n > 3) {
                        // too many retry
                        break;
                    }

                    if (Logger.debug()) {
                        Logger.v("Downloader", "try video: " + uri + " " + imageUrl);
                    }
                    int[] outType = new int[1];
                    String[] realUrl = new String[1];
                    try {
                        if(context != null && !NetworkUtils.isNetworkAvailable(context)) {
                            break;
                        }

                        success = NetworkUtils.downloadFileWithRedirect(maxBytes, imageUrl, path, altPath, key,
                                callback, url, controller, imageInfo.extra, realUrl, outType, redirectHandler);
                        // The loop ends after the first attempt that returns, whether it succeeded
                        // or not; only a thrown exception leads to another URL.
                        break;
                    } catch (Throwable t) {
                        Logger.e("download", "download video failed");
                    }
                }
            }

            return success;
        }
}
