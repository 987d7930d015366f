/*
 * Looks up image URLs in Fresco's main disk cache. getCachedFilePath turns a cached URL into a
 * path inside the ImageStorage directory by copying the encoded cache file there.
 * findCachedImageUrl picks the first URL of an ImageInfo that ImageCacheUtils.isInDiskCache
 * reports, and firstAvailablePath returns the first given path. When no PatchProxy redirect
 * applies, each method signals "no result" with an empty string rather than null.
 */
package com.ss.android.girls.uikit.image;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.bytedance.common.utility.FileNameUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.ImageInfo;
import com.ss.android.image.ImageStorage;
import com.ss.android.image.ImageUrl;

import java.io.File;
import java.util.List;

public class ImageCacheUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty string for an empty URL, for a URL the disk cache check does not report,
     * and when the cache yields no resource or no file for it.
     */
    public static String getCachedFilePath(Context context, String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{context, imageUrl}, null, changeQuickRedirect, true, 2352, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, imageUrl}, null, changeQuickRedirect, true, 2352, new Class[]{Context.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(imageUrl)) {
            return "";
        } else {
            Uri uri = Uri.parse(imageUrl);
            if (ImageCacheUtils.isInDiskCache(uri)) {
                ImageRequest request = ImageRequest.fromUri(uri);
                // The key comes from DefaultCacheKeyFactory for a plain request of the same uri
                // with no caller context, and it is used to find the stored encoded entry.
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                if (resource == null) {
                    return "";
                }
                // The cast expects the main file cache to hand back a file-backed resource here.
                File file = ((FileBinaryResource) resource).getFile();
                if (file != null) {
                    // Copy the cached file into the image folder unless it is already there
                    String dstFolder = new ImageStorage(context).getDirectoryPath();
                    String fileName = FileNameUtils.getTargetName(file.getName());
                    File destFile = new File(dstFolder, fileName);
                    // A file already present under the same target name is reused without being
                    // copied again or compared, so repeated calls copy at most once.
                    if (!destFile.exists()) {
                        FileUtils.copyFile(file.getAbsolutePath(), dstFolder, fileName);
                    }
                    return destFile.getAbsolutePath();
                }
            }
            return "";
        }
    }

    public static String findCachedImageUrl(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, changeQuickRedirect, true, 2353, new Class[]{ImageInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, changeQuickRedirect, true, 2353, new Class[]{ImageInfo.class}, String.class);
        }
        String result = "";
        // When external storage is not mounted the result stays empty, even if one of the URLs is
        // cached.
        if (imageInfo != null && Environment.getExternalStorageState().equals("mounted")) {
            List<ImageUrl> urlList = ImageInfo.extractImageUrlList("", imageInfo.mUrlList);
            if (urlList != null && !urlList.isEmpty()) {
                int size = urlList.size();
                // URLs are checked in list order, and the first one reported as cached is
                // returned.
                for (int i = 0; i < size; i++) {
                    if (ImageCacheUtils.isInDiskCache(Uri.parse(urlList.get(i).url))) {
                        return ((ImageUrl) urlList.get(i)).url;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only path[0] is considered, and it is returned as is; a null or empty array, or unmounted
     * external storage, gives an empty string.
     */
    public static String firstAvailablePath(String[] path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, 2354, new Class[]{String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, 2354, new Class[]{String[].class}, String.class);
        }
        String result = "";
        if (path != null && path.length != 0 && Environment.getExternalStorageState().equals("mounted")) {
            return path[0];
        }
        return result;
    }
}
