/*
 * Singleton that makes the comment network calls: a GET for one page of an item's comments
 * starting at an offset, and a POST that adds a comment. Both reject negative item ids with
 * error_code 3. Both read a JSON envelope in which status_code 0 means success, and they pass its
 * data part to CommentParser. Other failures, such as an empty body, unreadable JSON, a nonzero
 * status or data that cannot be parsed, become unsuccessful Responses, mostly with error_code 4.
 */
package com.ss.android.girls.module.comment.service;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.module.comment.R;
import com.ss.android.girls.module.comment.model.CommentList;
import com.ss.android.girls.module.comment.parser.CommentParser;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.utils.BundleUtils;
import com.ss.android.http.legacy.model.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论service
 */

public class CommentService {

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile CommentService instance;

    private CommentService() {}

    public static CommentService getInstance() {
        if (instance == null) {
            synchronized (CommentService.class) {
                if (instance == null) {
                    instance = new CommentService();
                }
            }
        }

        return instance;
    }

    /**
     * 获取某个item的评论列表
     * @param itemId 评论对应的items
     */
    public Response<CommentList> fetchComments(Context context, long itemId, int offset) {

        // A negative item id fails with error_code 3 before any request is made.
        if (itemId < 0) {
            return new Response<>(false, context.getString(R.string.action_fail), null,
                    BundleUtils.createBundle("error_code", 3));
        }

        UrlBuilder builder = new UrlBuilder("http://api.example/girls/comment/item_comments");
        builder.addParam("item_id", itemId);
        // The offset is the count of comments already received, which CommentManager tracks per
        // item and key.
        builder.addParam("offset", offset);

        // Null means an empty body or any exception, including a JSON parse error.
        JSONObject result = requestJson(builder.toString());
        if(result == null)  {
            return new Response<>(false, context.getString(R.string.action_fail), null,
                    BundleUtils.createBundle("error_code", 4));
        }
        // A missing status_code defaults to -1, so it counts as a failure.
        int errCode = result.optInt("status_code", -1);
        String statusMsg = result.optString("status_message");
        if (errCode == 0) {
            // optString turns an object value into its JSON text, so the parser receives a string.
            String data = result.optString("data");
            CommentList comments = CommentParser.parseCommentList(data);
            if (comments != null) {
                return new Response<>(true, statusMsg, comments);
            } else {
                return new Response<>(false, context.getString(R.string.action_fail), null,
                        BundleUtils.createBundle("error_code", 4));
            }

        } else {
            // The server's status_message becomes the failure message.
            return new Response<>(false, statusMsg, null,
                    BundleUtils.createBundle("error_code", 4));
        }
    }

    /**
     * Any exception is caught and printed, and null is returned, so callers check only for null.
     */
    private JSONObject requestJson(String url) {
        JSONObject json = null;
        try {
            String data = NetworkUtils.executeGet(512 * 1000, url);
            if (!TextUtils.isEmpty(data)) {
                json = new JSONObject(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 给items 发送评论
     * @param itemId  items id
     * @param text 评论内容
     * @return 成功返回评论对象
     */
    public Response<Comment> postComment(Context context, long itemId, String text) {
        // As when fetching, a negative item id fails with error_code 3 before any request.
        if (itemId < 0) {
            return new Response<>(false, context.getString(R.string.action_fail), null,
                    BundleUtils.createBundle("error_code", 3));
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("item_id", Long.toString(itemId)));
        params.add(new NameValuePair("text", text));

        try {
            String data = NetworkUtils.executePost(512 * 1000, "http://api.example/girls/comment/post", params);
            // An empty body fails with the post-failure text and no extras, unlike the other
            // failures here.
            if (TextUtils.isEmpty(data)) {
                return new Response<>(false, context.getString(R.string.post_comment_fail), null);
            }

            JSONObject result = new JSONObject(data);
            int errCode = result.optInt("status_code", -1);
            String statusMsg = result.optString("status_message");
            if (errCode == 0) {
                // Success requires both data and data.comment. If data is missing, the result is
                // the server message with error_code 4.
                JSONObject dataJson = result.optJSONObject("data");
                if (dataJson != null) {
                    JSONObject commentJson = dataJson.optJSONObject("comment");
                    Comment comment = CommentParser.parseComment(commentJson);
                    if (comment != null) {
                        return new Response<>(true, statusMsg, comment);
                    } else {
                        return new Response<>(false, context.getString(R.string.action_fail), null,
                                BundleUtils.createBundle("error_code", 4));
                    }
                } else {
                    return new Response<>(false, statusMsg, null,
                            BundleUtils.createBundle("error_code", 4));
                }
            } else {
                return new Response<>(false, statusMsg, null,
                        BundleUtils.createBundle("error_code", 4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, such as malformed JSON, and gives the generic failure
        // with error_code 4.
        return new Response<>(false, context.getString(R.string.action_fail), null,
                BundleUtils.createBundle("error_code", 4));
    }
}
