/*
 * Wraps the item HTTP endpoints: feed pages, single-item detail, like, report and delete. Every
 * GET goes through requestJson, which turns the body into a JSONObject or null. Each method then
 * reads "status_code" with a default of -1, so a missing code counts as failure. The list methods
 * wrap failures in a Response with a bundle holding error_code 4. The detail and delete methods
 * return plain failure Responses, and like and report return only a boolean.
 */
package com.ss.android.girls.module.item.store;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.model.RankedFeedItem;
import com.ss.android.girls.module.item.R;
import com.ss.android.girls.module.item.model.ItemListData;
import com.ss.android.girls.module.item.parser.ItemJsonParser;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.utils.BundleUtils;
import com.ss.android.http.legacy.model.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Api请求: item列表数据请求、item详情请求、item点赞请求
 */
public class ItemApi {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ItemApi instance;

    public static ItemApi getInstance(){
        if(instance == null){
            synchronized (ItemApi.class){
                if(instance == null){
                    instance = new ItemApi();
                }
            }
        }
        return instance;
    }
    private ItemApi(){
    }

    /**
     * Returns null both for an empty body and for any exception during the request or JSON
     * parsing, so callers cannot tell the two apart. The 512000 is passed straight to
     * NetworkUtils.
     */
    private JSONObject requestJson(String url){
        JSONObject jsonObject = null;
        try {
            String feedJson = NetworkUtils.executeGet(512000, url);
            if(TextUtils.isEmpty(feedJson)){
                return null;
            }
            jsonObject = new JSONObject(feedJson);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A null JSON gives the localized action_fail text, while a non-zero status keeps the server's
     * status_message. Both carry error_code 4.
     */
    public Response<ItemListData> parseItemListResponse(Context context, int category, String url){
        JSONObject jsonObject = requestJson(url);
        if(jsonObject == null){
            return new Response<ItemListData>(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
        }
        int statusCode = jsonObject.optInt("status_code", -1);
        String message = jsonObject.optString("status_message");
        if(statusCode != 0){
            return new Response<ItemListData>(false, message, null, BundleUtils.createBundle("error_code", 4));
        }
        // optString yields an empty string when "data" is absent, and parseFeed then decides
        // whether that gives null.
        String dataJson = jsonObject.optString("data");
        // The page body is parsed with parseFeed and the flag true. ItemListCache parses the same
        // text with false.
        ItemListData data = ItemJsonParser.parseFeed(dataJson, true);
        if(data != null){
            return new Response<ItemListData>(true, message, data);
        }else{
            return new Response<ItemListData>(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
        }
    }

    /**
     * Follows the same failure rules as parseItemListResponse, but the body is parsed with
     * ItemJsonParser.parseItems.
     */
    public Response<ItemListData> parseItemData(Context context, String url){
        JSONObject jsonObject = requestJson(url);
        if(jsonObject == null){
            return new Response<ItemListData>(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
        }
        int statusCode = jsonObject.optInt("status_code", -1);
        String message = jsonObject.optString("status_message");
        if(statusCode != 0){
            return new Response<ItemListData>(false, message, null, BundleUtils.createBundle("error_code", 4));
        }
        String dataJson = jsonObject.optString("data");
        ItemListData data = ItemJsonParser.parseItems(dataJson);
        if(data != null){
            return new Response<ItemListData>(true, message, data);
        }else{
            return new Response<ItemListData>(false, context.getString(R.string.action_fail), null, BundleUtils.createBundle("error_code", 4));
        }
    }

    /**
     * The like state is sent as choice 1 for a like and 2 otherwise. The result is true only when
     * the reply parses and status_code is 0, so network failures and server rejections both give
     * false.
     */
    public boolean sendLikeAction(boolean isLike, long itemId, long toUserId){
        UrlBuilder urlBuilder = new UrlBuilder("https://api.example/girls/action/like");
        urlBuilder.addParam("item_id", itemId);
        if(isLike){
            urlBuilder.addParam("choice", 1);
        }else{
            urlBuilder.addParam("choice", 2);
        }
        urlBuilder.addParam("to_user_id", toUserId);
        JSONObject jsonObject = requestJson(urlBuilder.toString());
        if(jsonObject != null){
            int statusCode = jsonObject.optInt("status_code", -1);
            if(statusCode == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * The report code is sent unchanged as "action". The result is true only for a parsed reply
     * with status_code 0.
     */
    public boolean sendReportAction(long itemId, int reportAction){
        UrlBuilder urlBuilder = new UrlBuilder("https://api.example/girls/action/report_action");
        urlBuilder.addParam("item_id", itemId);
        urlBuilder.addParam("action", reportAction);
        JSONObject jsonObject = requestJson(urlBuilder.toString());
        if(jsonObject != null){
            int statusCode = jsonObject.optInt("status_code", -1);
            if(statusCode == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other calls, this sends item_id as a POST form field. Any exception, including
     * malformed JSON, becomes a failure with action_fail. A parsed reply succeeds only when
     * status_code is 0 and carries the server message either way.
     */
    public Response<Object> deleteItem(Context context, long itemId){
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("item_id", Long.toString(itemId)));
        try {
            String feedJson = NetworkUtils.executePost(512000, "https://api.example/girls/item/delete", arrayList);
            if(TextUtils.isEmpty(feedJson)){
                return new Response<Object>(false, context.getString(R.string.action_fail), null);
            }else{
                JSONObject jsonObject = new JSONObject(feedJson);
                int statusCode = jsonObject.optInt("status_code", -1);
                String message = jsonObject.optString("status_message");
                return new Response<Object>(statusCode == 0, message, null);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return new Response<Object>(false, context.getString(R.string.action_fail), null);
        }
    }

    /**
     * Each layer is checked in turn: the response, the status, "data", then "data.item". A missing
     * layer fails with action_fail. A non-zero status fails with the server message.
     */
    public Response<ItemBase> fetchItemDetail(Context context, long itemId){
        UrlBuilder urlBuilder = new UrlBuilder("https://api.example/girls/item/item_detail");
        urlBuilder.addParam("item_id", itemId);
        JSONObject jsonObject = requestJson(urlBuilder.toString());
        if(jsonObject == null){
            return new Response<ItemBase>(false, context.getString(R.string.action_fail), null);
        }
        int statusCode = jsonObject.optInt("status_code", -1);
        String message = jsonObject.optString("status_message");
        if(statusCode != 0){
            return new Response<ItemBase>(false, message, null);
        }
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if(dataJson == null){
            return new Response<ItemBase>(false, context.getString(R.string.action_fail), null);
        }
        JSONObject itemJson = dataJson.optJSONObject("item");
        if(itemJson == null){
            return new Response<ItemBase>(false, context.getString(R.string.action_fail), null);
        }
        int itemType = itemJson.optInt("item_type");
        // The fully qualified bean type is the parsed entity. It is kept apart from the FeedItem
        // wrapper imported above.
        com.ss.android.girls.mi.item.model.bean.FeedItem itemEntity = null;
        ItemBase item = null;
        // item_type 1 is parsed as a note, 2 as a video
        if(itemType == 1){
            itemEntity = ItemJsonParser.parseNote(itemJson, true);
            item = new FeedItem(itemEntity);
        }else if(itemType == 2){
            itemEntity = ItemJsonParser.parseVideo(itemJson, true);
            // Type 2 entities are wrapped in RankedFeedItem rather than FeedItem.
            item = new RankedFeedItem(itemEntity);
        }
        // For any item_type other than 1 or 2, both stay null and the call still returns success
        // with null data. If the parser returns null for type 1 or 2, the wrapper is kept but its
        // type and cell type are not set.
        if(itemEntity != null){
            itemEntity.setType(itemType);
            // Cell type 1 is set on the wrapper, while the entity gets the item_type read from the
            // JSON.
            item.setCellType(1);
        }
        return new Response<ItemBase>(true, message, item);
    }
}
