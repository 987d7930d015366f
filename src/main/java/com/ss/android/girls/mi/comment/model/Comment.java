/*
 * Mutable holder for one comment: long ids for itself, its parent and its reply target, creation
 * and update times, a status int, the content, an avatar URL and the author as a User. Setters
 * store values as given with no checks. Unset fields stay at zero or null, so getUser and
 * getContent can return null until their setters run.
 */
package com.ss.android.girls.mi.comment.model;

import com.ss.android.girls.mi.profile.model.User;

public class Comment {
    private String avatarUrl;
    private String content;
    private long createTime;
    private long id;
    private long parentId;
    private long replyToId;
    private int status;
    private User user;
    private long updateTime;

    public long getId() {
        return this.id;
    }

    public void setId(long j) {
        this.id = j;
    }

    public void setParentId(long j) {
        this.parentId = j;
    }

    public void setReplyToId(long j) {
        this.replyToId = j;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long j) {
        this.createTime = j;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long j) {
        this.updateTime = j;
    }

    public void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }
}
