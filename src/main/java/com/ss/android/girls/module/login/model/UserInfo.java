/*
 * Holds a user's id, name, description, session key and avatar URL, built by fromJson from the
 * data object of a login reply; only the id and the session key can be read back through getters.
 */
package com.ss.android.girls.module.login.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UserInfo {
    public static ChangeQuickRedirect redirector;
    private long userId;
    private String name;
    private String description;
    private String sessionKey;
    private String avatarUrl;

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns null only for a null data object. Otherwise each absent field falls back to
     * optLong's 0 or optString's empty string, so a UserInfo is built even from data with none of
     * these keys, and any patch set in redirector may replace this parsing.
     */
    public static UserInfo fromJson(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, UserInfo.redirector, true, 2155, new Class[]{JSONObject.class}, UserInfo.class)) {
            return (UserInfo) PatchProxy.accessDispatch(new Object[]{data}, null, UserInfo.redirector, true, 2155, new Class[]{JSONObject.class}, UserInfo.class);
        }
        if (data == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(data.optLong("user_id"));
        userInfo.setSessionKey(data.optString("session_key"));
        userInfo.setName(data.optString("name"));
        userInfo.setDescription(data.optString("description"));
        userInfo.setAvatarUrl(data.optString("avatar_url"));
        return userInfo;
    }
}
