/*
 * Models a user with an id, a screen name, an avatar and a follow flag, which Gson reads from
 * their JSON keys. There are no setters, so new values go through UserBuilder. A builder can start
 * empty or as a copy of an existing User, so callers can change one field, such as the follow
 * flag, and then call build. equals and hashCode ignore the user id, so two users with the same
 * name, follow state and avatar compare equal even when their ids differ.
 */
package com.ss.android.girls.mi.profile.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.ImageInfo;

public class User {


    @SerializedName("id")
    private long userId;


    @SerializedName("screen_name")
    private String screenName;

    @SerializedName("avatar")

    private ImageInfo avatar;

    @SerializedName("is_following")
    private boolean following;


    public long getUserId() {
        return userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public ImageInfo getAvatar() {
        return avatar;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * Private, so code outside this class gets a User only through UserBuilder.build or through
     * Gson.
     */
    private User(UserBuilder builder) {
        this.userId = builder.userId;
        this.screenName = builder.screenName;
        this.avatar = builder.avatar;
        this.following = builder.following;
    }

    @SuppressWarnings("unused")
    public static class UserBuilder {
        long userId;
        String screenName;
        ImageInfo avatar;
        boolean following;

        public UserBuilder() {
        }

        /**
         * Copies every field from the given user, so a null argument throws NullPointerException.
         */
        public UserBuilder(User user) {
            this.userId = user.userId;
            this.screenName = user.screenName;
            this.avatar = user.avatar;
            this.following = user.following;
        }

        public UserBuilder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public UserBuilder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }


        public UserBuilder setAvatar(ImageInfo avatar) {
            this.avatar = avatar;
            return this;
        }

        public UserBuilder setFollowing(boolean following) {
            this.following = following;
            return this;
        }

        /**
         * If PatchProxy reports support through changeQuickRedirect, accessDispatch supplies the
         * User; otherwise a new User is made from the builder's current fields, and the builder
         * stays usable for further builds.
         */
        public User build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], User.class)) {
                return (User) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], User.class);
            } else {
                return new User(this);
            }
        }
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * compares screen name, follow state and avatar
     */
    @Override
    public boolean equals(Object object) {
        // When PatchProxy supports this call, its dispatched result decides equality before any
        // field is compared.
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 1622, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 1622, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (object instanceof User) {
            User user = (User) object;
            // TextUtils.equals counts two null names as equal, and the avatar check also counts
            // two nulls as equal; otherwise it defers to ImageInfo.equals.
            return TextUtils.equals(this.screenName, user.getScreenName())
                    && this.following == user.isFollowing()
                    && (this.avatar == null ? user.getAvatar() == null : this.avatar.equals(user.getAvatar()));
        }
        // Any argument that is not a User, null included, fails the instanceof test and is never
        // equal.
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the name and the follow flag, which equals also compares, so equal users
        // always hash alike; for example, name "a" (hash 97) with following true gives 31*97+1 =
        // 3008, and a null name with following false gives 0.
        return 31 * (screenName != null ? screenName.hashCode() : 0) + (following ? 1 : 0);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
