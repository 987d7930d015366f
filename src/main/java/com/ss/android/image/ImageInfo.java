package com.ss.android.image;

import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One server image: its uri (storage key) and mUrlList, the JSON text of its url_list
 * ([{"url": ...}, ...], mirrors in order). mKey names it in the caches.
 */
public class ImageInfo {
    public final String mUri;
    public final String mUrlList;
    public final String mKey;
    public int mWidth;
    public int mHeight;
    public boolean mIsGif;
    public boolean mIsVideo;
    public boolean mNeedAlpha;
    public boolean mFixedDisplaySize;

    public ImageInfo(String uri, String urlList) {
        mUri = uri;
        mUrlList = urlList;
        String key = !TextUtils.isEmpty(uri) ? uri : getUrlFromImageInfo(this, false);
        mKey = TextUtils.isEmpty(key) ? null : HashUtils.hash(key);
    }

    public boolean isFixedDisplaySize() {
        return mFixedDisplaySize && mWidth > 0 && mHeight > 0;
    }

    /** Key of the file a redirected video download is stored under. */
    public String getExtraKey() {
        return mKey;
    }

    /** Parses url_list text; a bare string array is taken as plain URLs. Never null. */
    public static List<ImageUrl> extractImageUrlList(String uri, String urlList) {
        List<ImageUrl> list = new ArrayList<>();
        if (TextUtils.isEmpty(urlList)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(urlList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String url = obj != null ? obj.optString("url") : array.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    list.add(new ImageUrl(url));
                }
            }
        } catch (Exception e) {
            // not a JSON list
        }
        return list;
    }

    /** First URL of the list; with useUri, falls back to the uri when the list has none. */
    public static String getUrlFromImageInfo(ImageInfo info, boolean useUri) {
        if (info == null) {
            return null;
        }
        List<ImageUrl> urls = extractImageUrlList(info.mUri, info.mUrlList);
        if (!urls.isEmpty()) {
            return urls.get(0).url;
        }
        return useUri ? info.mUri : null;
    }
}
