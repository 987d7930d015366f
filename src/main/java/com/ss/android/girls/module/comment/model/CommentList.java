/*
 * One page of comments parsed from the service. CommentManager reads only the comment list, and
 * the has-more flag, to page and to decide when to stop.
 */
package com.ss.android.girls.module.comment.model;

import com.ss.android.girls.mi.comment.model.Comment;

import java.util.List;

public class CommentList {

    private boolean hasMore;
    private int offset;
    private int total;
    private List<Comment> comments;

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
