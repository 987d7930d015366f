/*
 * Turns JSON feed and item-list responses into ItemListData objects holding note (image) and video
 * items. parseFeed and parseItems read the paging fields, walk the item array, and send each entry
 * to parseNote or parseVideo by its item_type. Both of those first call fillItem for the shared
 * fields, then read their own fields either from the entry itself or, when nested is true, from
 * its "note" or "video" sub-object. The smaller helpers build likes, counters, image lists and
 * video streams, and fall back to empty defaults when a field is missing.
 */
package com.ss.android.girls.module.item.parser;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.item.model.bean.ImageItem;
import com.ss.android.girls.mi.item.model.bean.ItemFlag;
import com.ss.android.girls.mi.item.model.bean.ItemStats;
import com.ss.android.girls.mi.item.model.bean.StreamUrl;
import com.ss.android.girls.mi.item.model.bean.VideoItem;
import com.ss.android.girls.mi.item.model.bean.VideoStream;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.model.RankedFeedItem;
import com.ss.android.girls.mi.profile.json.ProfileJsonParser;
import com.ss.android.girls.module.item.model.ItemListData;
import com.ss.android.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemJsonParser {
    /**
     * Hot-patch redirect that every method passes to PatchProxy, so an installed patch can replace
     * that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag for the Logger message written when parseFeed skips an unsupported cell.
     */
    private static final String logTag = ItemJsonParser.class.getSimpleName();

    /**
     * Parses a feed response in which each entry is a cell wrapper around an "item". It returns
     * null for empty or malformed input. Otherwise it returns a result whose data list holds only
     * the cells that parsed. When nested is false the top-level "version" must be at least 1
     * before any items are read.
     */
    public static ItemListData parseFeed(String jsonString, boolean nested) {
        // When PatchProxy reports a replacement for this method, the call is forwarded and its
        // result is returned instead of running the body below.
        if (PatchProxy.isSupport(new Object[]{jsonString, new Byte(nested ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1516, new Class[]{String.class, boolean.class}, ItemListData.class)) {
            return (ItemListData) PatchProxy.accessDispatch(new Object[]{jsonString,
                    new Byte(nested ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1516,
                    new Class[]{String.class, boolean.class}, ItemListData.class);
        }
        ItemListData result = null;

        // Empty or null input gives null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(jsonString)) {
            return result;
        }
        JSONObject jsonObject;
        try {
            // Text that is not a JSON object also gives null, the same as empty input.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        boolean hasMore;
        long minTime;
        long maxTime;
        List<ItemBase> data;

        data = new ArrayList<>();
        result = new ItemListData();
        // The list is attached before parsing, so a result returned early still carries a
        // non-null, empty data list.
        result.setData(data);

        hasMore = jsonObject.optBoolean("has_more");
        // optLong and optBoolean give 0 and false for absent keys, so a response without paging
        // fields reads as no more pages with zero bounds.
        minTime = jsonObject.optLong("min_time");
        maxTime = jsonObject.optLong("max_time");
        result.setHasMore(hasMore);
        result.setMinTime(minTime);
        result.setMaxTime(maxTime);

        if (!nested) {
            int version = jsonObject.optInt("version");
            result.setVersion(version);
            // A missing version reads as 0. The result then keeps its paging fields but has no
            // items, for example {"has_more":true} with nested false.
            if (result.getVersion() < 1) {
                return result;
            }
        }

        // The array is read back as a string and parsed again. A missing "data" gives an empty
        // string, which skips the loop.
        String itemsString = jsonObject.optString("data");

        try {
            if (!TextUtils.isEmpty(itemsString)) {
                JSONArray items = new JSONArray(itemsString);
                int itemCount = items.length();
                if (itemCount > 0) {
                    for (int i = 0; i < itemCount; ++i) {
                        JSONObject entity = items.getJSONObject(i);
                        com.ss.android.girls.mi.item.model.bean.FeedItem item = null;
                        FeedItem feedItem = null;
                        int cellType = entity.optInt("cell_type");
                        long displayTime = entity.optLong("display_time");

                        if (cellType == 1) {
                            JSONObject itemJson = entity.optJSONObject("item");
                            // A cell without an "item" object reads as type 0 and falls through
                            // both branches, so it is dropped.
                            int itemType = itemJson == null ? 0 : itemJson.optInt("item_type");
                            // item type 1 is a note, 2 is a video
                            if (itemType == 1) {
                                item = parseNote(itemJson, nested);
                                feedItem = new FeedItem(item);
                            } else if (itemType == 2) {
                                item = parseVideo(itemJson, nested);
                                // Videos are wrapped in RankedFeedItem and notes in the plain
                                // FeedItem wrapper.
                                feedItem = new RankedFeedItem(item);
                            }

                            // item stays null for unknown types and for videos whose "video"
                            // object is missing. In both cases feedItem is also unset and the
                            // entry is left out.
                            if (item != null) {
                                item.setType(itemType);
                                feedItem.setCellType(cellType);
                                feedItem.setDisplayTime(displayTime);

                                data.add(feedItem);
                            }
                        } else {
                            // Only cell_type 1 is supported. Other cells are logged and skipped,
                            // and parsing goes on with the next entry.
                            Logger.e(logTag, "do not support cell type " + cellType + " so far");
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }

        return result;
    }

    /**
     * Parses a plain item list in which each entry is the item itself, with no cell wrapper,
     * version or max_time. It always parses in nested mode.
     */
    public static ItemListData parseItems(String jsonString) {
        if (PatchProxy.isSupport(new Object[]{jsonString}, null, changeQuickRedirect, true, 1517,
                new Class[]{String.class}, ItemListData.class)) {
            return (ItemListData) PatchProxy.accessDispatch(new Object[]{jsonString}, null, changeQuickRedirect,
                    true, 1517, new Class[]{String.class}, ItemListData.class);
        }
        ItemListData result = null;

        if (TextUtils.isEmpty(jsonString)) {
            return result;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        boolean hasMore;
        long minTime;
        List<ItemBase> data;

        data = new ArrayList<>();
        // Unlike parseFeed, data is attached only inside the try block below, so the order matters
        // if that block is changed.
        result = new ItemListData();

        hasMore = jsonObject.optBoolean("has_more");
        minTime = jsonObject.optLong("min_time");
        result.setHasMore(hasMore);
        result.setMinTime(minTime);

        try {
            String items = jsonObject.optString("items");
            if (items != null) {
                result.setData(data);
                JSONArray itemsString = new JSONArray(items);
                int itemCount = itemsString.length();
                if (itemCount > 0) {
                    for (int i = 0; i < itemCount; ++i) {
                        JSONObject entity = itemsString.getJSONObject(i);
                        com.ss.android.girls.mi.item.model.bean.FeedItem item = null;
                        FeedItem feedItem = null;
                        // item_type is read straight from the entry, because there is no wrapping
                        // cell here.
                        int itemType = entity.optInt("item_type");
                        // item type 1 is a note, 2 is a video
                        if (itemType == 1) {
                            item = parseNote(entity, true);
                            feedItem = new FeedItem(item);
                        } else if (itemType == 2) {
                            item = parseVideo(entity, true);
                            feedItem = new RankedFeedItem(item);
                        }

                        if (item != null) {
                            item.setType(itemType);
                            // Every entry is tagged as cell type 1, so consumers can treat these
                            // the same as feed cells.
                            feedItem.setCellType(1);

                            data.add(feedItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }

        return result;
    }

    /**
     * Builds an ImageItem from a note entry. It returns null only when the entry itself is null.
     */
    public static ImageItem parseNote(JSONObject jsonObject, boolean nested) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, new Byte(nested ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1518, new Class[]{JSONObject.class, boolean.class}, ImageItem.class)) {
            return (ImageItem) PatchProxy.accessDispatch(new Object[]{jsonObject,
                    new Byte(nested ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1518,
                    new Class[]{JSONObject.class, boolean.class}, ImageItem.class);
        }
        if (jsonObject == null) {
            return null;
        }
        // Common fields come from the outer object, before jsonObject is replaced by the nested
        // "note" sub-object.
        ImageItem item = (ImageItem) fillItem(new ImageItem(), jsonObject, nested);
        if (nested) {
            jsonObject = jsonObject.optJSONObject("note");
        }
        // If the "note" sub-object is missing, the item is still returned with only the common
        // fields. parseVideo drops the item in that case instead.
        if (jsonObject != null) {
            item.setText(jsonObject.optString("text"));
            item.setImages(parseImageList(jsonObject.optString("multi_image"), nested));
            item.setThumbs(parseImageList(jsonObject.optString("multi_thumb"), nested));
        }

        return item;
    }

    /**
     * Builds a VideoItem from a video entry. It returns null when the entry is null, or when
     * nested is true and the "video" sub-object is missing.
     */
    public static VideoItem parseVideo(JSONObject jsonObject, boolean nested) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, new Byte(nested ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1519, new Class[]{JSONObject.class, boolean.class}, VideoItem.class)) {
            return (VideoItem) PatchProxy.accessDispatch(new Object[]{jsonObject,
                    new Byte(nested ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1519,
                    new Class[]{JSONObject.class, boolean.class}, VideoItem.class);
        }
        if (jsonObject == null) {
            return null;
        }
        VideoItem item = (VideoItem) fillItem(new VideoItem(), jsonObject, nested);
        if (nested) {
            jsonObject = jsonObject.optJSONObject("video");
        }
        if (jsonObject == null) {
            item = null;
        } else {
            item.setVideoId(jsonObject.optString("video_id"));
            item.setText(jsonObject.optString("text"));
            // In nested mode the cover image, text and all stream fields come from the "video"
            // sub-object, while id, title, author and stats come from the outer entry.
            item.setCoverImage(ProfileJsonParser.parseImage(jsonObject.optJSONObject("cover_image"), nested));
            // optInt truncates a fractional duration, so 12.7 is stored as 12.0.
            item.setDuration((float) jsonObject.optInt("duration"));
            item.setWidth(jsonObject.optInt("video_width"));
            item.setHeight(jsonObject.optInt("video_height"));
            // parseImage never returns null, so each of the four stream slots always holds an
            // object, possibly empty.
            item.setDownload(parseImage(jsonObject.optJSONObject("video_download")));
            item.setLow(parseImage(jsonObject.optJSONObject("video_low")));
            item.setMid(parseImage(jsonObject.optJSONObject("video_mid")));
            item.setHigh(parseImage(jsonObject.optJSONObject("video_high")));
            // Missing dimensions fall back to the high-quality stream. For example, video_width
            // absent and video_high width 720 gives a width of 720. If that stream also lacks a
            // width, it stays 0.
            if (item.getWidth() == 0) {
                item.setWidth(item.getHigh().getWidth());
            }
            if (item.getHeight() == 0) {
                item.setHeight(item.getHigh().getHeight());
            }
        }

        return item;
    }

    /**
     * Fills the fields that notes and videos share, and returns the same object it was given so
     * callers can cast it back. A null entry leaves the item untouched.
     */
    private static com.ss.android.girls.mi.item.model.bean.FeedItem fillItem(com.ss.android.girls.mi.item.model.bean.FeedItem item, JSONObject entity, boolean nested) {
        if (PatchProxy.isSupport(new Object[]{item, entity, new Byte(nested ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1520,
                new Class[]{com.ss.android.girls.mi.item.model.bean.FeedItem.class, JSONObject.class, boolean.class}, com.ss.android.girls.mi.item.model.bean.FeedItem.class)) {
            return (com.ss.android.girls.mi.item.model.bean.FeedItem) PatchProxy.accessDispatch(new Object[]{item, entity,
                    new Byte(nested ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1520,
                    new Class[]{com.ss.android.girls.mi.item.model.bean.FeedItem.class, JSONObject.class, boolean.class}, com.ss.android.girls.mi.item.model.bean.FeedItem.class);
        }
        if (entity == null) {
            return item;
        }
        item.setId(entity.optLong("item_id"));
        item.setTitle(entity.optString("title"));
        item.setCreateTime(entity.optLong("create_time"));
        item.setRelation(parseLike(entity.optJSONObject("item_relation")));
        item.setShare(ProfileJsonParser.parseShare(entity.optJSONObject("share")));
        item.setAuthor(ProfileJsonParser.parseUser(entity.optJSONObject("author"), nested));
        item.setStats(parseStats(entity.optJSONObject("stats")));
        // relation and stats are always non-null because parseLike and parseStats return new
        // objects. A liked item reporting 0 likes is shown with 1, so is_like true and like_count
        // 0 gives a like count of 1.
        if (item.getRelation().isFlagged() && item.getStats().getLikeCount() == 0) {
            item.getStats().setLikeCount(1);
        }

        return item;
    }

    /**
     * Parses a JSON array string into images, using ProfileJsonParser.parseImage for each element.
     * It always returns a list, empty when the input is absent.
     */
    private static List<ImageInfo> parseImageList(String imagesString, boolean nested) {
        if (PatchProxy.isSupport(new Object[]{imagesString, new Byte(nested ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1521, new Class[]{String.class, boolean.class}, List.class)) {
            return (List<ImageInfo>) PatchProxy.accessDispatch(new Object[]{imagesString,
                    new Byte(nested ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1521,
                    new Class[]{String.class, boolean.class}, List.class);
        }
        List<ImageInfo> images = new ArrayList<>();
        // A JSON null value comes back from optString as the text "null". It is treated here the
        // same as an absent field.
        if (TextUtils.isEmpty(imagesString) || TextUtils.equals(imagesString, "null")) {
            return images;
        }

        try {
            JSONArray array = new JSONArray(imagesString);
            int imageCount = array.length();
            if (imageCount > 0) {
                for (int i = 0; i < imageCount; ++i) {
                    images.add(ProfileJsonParser.parseImage(array.getJSONObject(i), nested));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return images;
    }

    /**
     * Reads only the is_like flag. A missing relation object gives an unflagged ItemFlag.
     */
    private static ItemFlag parseLike(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, true, 1522,
                new Class[]{JSONObject.class}, ItemFlag.class)) {
            return (ItemFlag) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, true,
                    1522, new Class[]{JSONObject.class}, ItemFlag.class);
        }
        ItemFlag itemLike = new ItemFlag();
        if (jsonObject != null) {
            itemLike.setFlagged(jsonObject.optBoolean("is_like"));
        }

        return itemLike;
    }

    /**
     * Copies the six counters. Any counter that is absent, or a missing stats object, leaves 0.
     */
    private static ItemStats parseStats(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, true, 1523,
                new Class[]{JSONObject.class}, ItemStats.class)) {
            return (ItemStats) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, true,
                    1523, new Class[]{JSONObject.class}, ItemStats.class);
        }
        ItemStats stats = new ItemStats();
        if (jsonObject != null) {
            stats.setGoDetailCount(jsonObject.optInt("go_detail_count"));
            stats.setImpressionCount(jsonObject.optInt("impression_count"));
            stats.setCommentCount(jsonObject.optInt("comment_count"));
            stats.setLikeCount(jsonObject.optInt("like_count"));
            stats.setShareCount(jsonObject.optInt("share_count"));
            stats.setPlayCount(jsonObject.optInt("play_count"));
        }

        return stats;
    }

    /**
     * Reads one video stream: its uri, size and url_list, where each entry has a url and an
     * expiry. A null object gives an empty stream.
     */
    private static VideoStream parseImage(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, true, 1524,
                new Class[]{JSONObject.class}, VideoStream.class)) {
            return (VideoStream) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, true,
                    1524, new Class[]{JSONObject.class}, VideoStream.class);
        }
        VideoStream stream = new VideoStream();

        if (jsonObject != null) {
            try {
                stream.setUri(jsonObject.optString("uri"));
                stream.setWidth(jsonObject.optInt("width"));
                stream.setHeight(jsonObject.optInt("height"));
                JSONArray array = jsonObject.optJSONArray("url_list");
                if (array != null) {
                    int urlCount = array.length();
                    if (urlCount > 0) {
                        List<StreamUrl> urls = new ArrayList<>(urlCount);
                        for (int i = 0; i < urlCount; ++i) {
                            // A non-object entry throws here. The partly built list is then
                            // discarded, so the stream keeps uri, width and height but gets no
                            // urls.
                            JSONObject entity = array.getJSONObject(i);
                            String url = entity.optString("url");
                            int expire = entity.optInt("expires");
                            StreamUrl streamUrl = new StreamUrl();
                            streamUrl.setUrl(url);
                            streamUrl.setExpires(expire);

                            urls.add(streamUrl);
                        }

                        // Urls are set only when url_list is present and non-empty. Otherwise the
                        // stream keeps whatever url list VideoStream starts with.
                        stream.setUrls(urls);
                    }
                }
            } catch (JSONException ignored) {
            }
        }

        return stream;
    }
}
