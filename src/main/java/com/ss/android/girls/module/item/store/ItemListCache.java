/*
 * Keeps the raw feed JSON for each category on internal storage and reads it back as an
 * ItemListData. Both methods use the file ListItems/list_<category> under the app files directory,
 * so a load returns whatever the last save for that category wrote. Loading never reports failure.
 * A missing directory or file, empty content, or unparseable text all yield success with
 * error_code 0 and an empty default page, so callers can show cached data first and then fetch
 * fresh pages.
 */
package com.ss.android.girls.module.item.store;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.item.model.ItemListData;
import com.ss.android.girls.module.item.parser.ItemJsonParser;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.utils.BundleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ItemListCache {
    /**
     * Volatile so the double-checked creation in getInstance is seen fully built by every thread.
     */
    private static volatile ItemListCache instance;
    private ItemListCache(){}

    public static ItemListCache getInstance(){
        if (instance == null){
            synchronized (ItemListCache.class){
                if(instance == null){
                    instance = new ItemListCache();
                }
            }
        }
        return instance;
    }

    /**
     * Each call overwrites the previous file for the category. getBytes uses the platform default
     * charset, which matches the String decoding in loadItemList. IOExceptions are only printed,
     * so the caller gets no sign that the save failed.
     */
    public void saveItemList(Context context, int category, String feedJson){
        // store data
        File directory = new File(context.getFilesDir(), "ListItems");
        if(!directory.exists()){
            directory.mkdir();
        }
        File file = new File(directory, "list_" + category);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(feedJson.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Flushing before close pushes any buffered bytes out before the stream is
                    // released.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The default page has zero times, hasMore true and an empty list. It stands in for "nothing
     * cached" so the caller still pages onward.
     */
    public Response<ItemListData> loadItemList(Context context, int category){
        ItemListData data = new ItemListData();
        data.setMinTime(0L);
        data.setHasMore(true);
        data.setMaxTime(0);
        data.setData(new ArrayList<ItemBase>());
        // load cached data
        File directory = new File(context.getFilesDir(), "ListItems");
        if(!directory.exists()){
            return new Response<ItemListData>(true, "success", data, BundleUtils.createBundle("error_code", 0));
        }
        File file = new File(directory, "list_" + category);
        if(!file.exists()){
            return new Response<ItemListData>(true, "success", data, BundleUtils.createBundle("error_code", 0));
        }
        String feedJson = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Reads until a 512000-byte buffer is full or the file ends, so at most that many bytes
            // of the file are taken.
            byte[] buffer = new byte[512000];
            int total = 0;
            int count;
            while (total < buffer.length && (count = fileInputStream.read(buffer, total, buffer.length - total)) != -1) {
                total += count;
            }
            // The bytes are decoded with the default charset. A file longer than the buffer
            // reaches parseFeed truncated.
            feedJson = new String(buffer, 0, total);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fileInputStream != null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A read error leaves feedJson null, so it falls into the same empty-cache answer as an
        // empty file.
        if(TextUtils.isEmpty(feedJson)){
            return new Response<ItemListData>(true, "success", data, BundleUtils.createBundle("error_code", 0));
        }
        ItemListData cachedData = ItemJsonParser.parseFeed(feedJson, false);
        if(cachedData != null){
            return new Response<ItemListData>(true, "success", cachedData, BundleUtils.createBundle("error_code", 0));
        }else{
            return new Response<ItemListData>(true, "success", data, BundleUtils.createBundle("error_code", 0));
        }
    }
}
