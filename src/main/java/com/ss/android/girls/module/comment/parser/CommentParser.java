/*
 * Turns a comment-list JSON response into a CommentList, and each element of its comments array
 * into a Comment. parseCommentList reads the paging fields, then passes each array element to
 * parseComment and keeps only the non-null results. User details are left to ProfileJsonParser.
 * Both methods first ask PatchProxy whether a patch handles the call, and if so they return the
 * patched result.
 */
package com.ss.android.girls.module.comment.parser;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.profile.json.ProfileJsonParser;
import com.ss.android.girls.module.comment.model.CommentList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*** @Description:评论列表解析类 */
public class CommentParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for null or empty input, for unparsable JSON, or when any element is not a JSON
     * object. A response with no comments array still returns a CommentList with has_more and
     * total set and an empty comments list.
     */
    public static CommentList parseCommentList(String response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 1548, new Class[]{String.class}, CommentList.class)) {
            return (CommentList) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 1548, new Class[]{String.class}, CommentList.class);
        } else if (TextUtils.isEmpty(response)) {
            return null;
        } else {
            JSONObject jo;
            try {
                jo = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            // The list is attached before parsing, so this same instance is filled in place and is
            // already on the returned object, including on the early return.
            List<Comment> topCommentList = new ArrayList<>();
            CommentList commentList = new CommentList();
            commentList.setComments(topCommentList);
            try {
                commentList.setHasMore(jo.optBoolean("has_more"));
                commentList.setTotal(jo.optInt("total"));
                JSONArray commentArray = jo.optJSONArray("comments");
                if (commentArray != null) {
                    int length = commentArray.length();
                    // An empty array returns the empty list.
                    if (length <= 0) {
                        return commentList;
                    }
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws on a non-object element, and that aborts the whole
                        // parse to null instead of skipping the entry.
                        Comment comment = parseComment(commentArray.getJSONObject(i));
                        if (comment != null) {
                            topCommentList.add(comment);
                        }
                    }
                }
            } catch (NullPointerException | JSONException ex) {
                return null;
            }
            return commentList;
        }
    }

    /**
     * Maps one comment object field by field, and absent keys take the opt* defaults instead of
     * failing. A null jo throws NullPointerException at the first read, which becomes a null
     * result.
     */
    public static Comment parseComment(JSONObject jo) {
        if (PatchProxy.isSupport(new Object[]{jo}, null, changeQuickRedirect, true, 1549, new Class[]{JSONObject.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{jo}, null, changeQuickRedirect, true, 1549, new Class[]{JSONObject.class}, Comment.class);
        }
        Comment comment;
        try {
            comment = new Comment();
            comment.setId(jo.optLong("id"));
            comment.setReplyToId(jo.optLong("group_id"));
            comment.setParentId(jo.optLong("item_id"));
            comment.setContent(jo.optString("text"));
            comment.setStatus(jo.optInt("status"));
            comment.setUpdateTime(jo.optLong("create_time"));
            comment.setCreateTime(jo.optLong("user_id"));
            comment.setAvatarUrl(jo.optString("extra"));
            // optJSONObject yields null when user_info is absent, and that null is passed on to
            // ProfileJsonParser together with the flag true.
            comment.setUser(ProfileJsonParser.parseUser(jo.optJSONObject("user_info"), true));
        } catch (NullPointerException ex) {
            return null;
        }
        return comment;
    }
}
