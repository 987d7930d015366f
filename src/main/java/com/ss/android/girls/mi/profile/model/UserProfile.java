/*
 * Holds a user's full profile as Gson reads it from JSON: identity, description, gender, three
 * images, three counters, a follow flag, status, user type, a default-avatar flag and share info.
 * There are no setters, so a profile is made or changed through UserProfileBuilder. The builder
 * can copy an existing profile field by field, let the caller override some values, and then build
 * a new instance. createTime, status and userType have no getters here, but the builder's copy
 * constructor and build both carry them, so a rebuilt profile keeps them.
 */
package com.ss.android.girls.mi.profile.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.ImageInfo;

public class UserProfile {
    /**
     * Read from the user_id key, whereas User reads its id from the id key.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("screen_name")
    private String screenName;


    @SerializedName("description")
    private String description;

    @SerializedName("gender")
    private int gender;

    /**
     * Three separate images: avatar, large_avatar, and the background image read from the
     * back_ground key; each is null when its key is absent.
     */
    @SerializedName("avatar")
    private ImageInfo avatar;

    @SerializedName("large_avatar")
    private ImageInfo largeAvatar;

    @SerializedName("back_ground")
    private ImageInfo backgroundImage;

    @SerializedName("create_time")
    private long createTime;


    /**
     * The counters are ints and stay 0 when their key is missing from the JSON.
     */
    @SerializedName("followings_count")
    private int followingsCount;

    @SerializedName("followers_count")
    private int followersCount;

    @SerializedName("like_count")
    private int likeCount;


    @SerializedName("is_following")
    private boolean following;

    @SerializedName("status")
    private int status;

    @SerializedName("user_type")
    private int userType;

    /**
     * Read from is_default_avatar and false when that key is absent.
     */
    @SerializedName("is_default_avatar")
    private boolean defaultAvatar;

    /**
     * A nested ShareInfo object that is null when the JSON has no share key.
     */
    @SerializedName("share")
    private ShareInfo share;

    public long getUserId() {
        return userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getDescription() {
        return description;
    }

    public int getGender() {
        return gender;
    }

    public ImageInfo getAvatar() {
        return avatar;
    }

    public ImageInfo getLargeAvatar() {
        return largeAvatar;
    }

    public ImageInfo getBackgroundImage() {
        return backgroundImage;
    }

    public int getFollowingsCount() {
        return followingsCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isDefaultAvatar() {
        return defaultAvatar;
    }

    public ShareInfo getShare() {
        return share;
    }


    /**
     * Copies every builder value, including those without getters; the ImageInfo and ShareInfo
     * references are assigned, not copied, so the profile and the builder share those objects.
     */
    private UserProfile(UserProfileBuilder builder) {
        this.userId = builder.userId;
        this.screenName = builder.screenName;
        this.description = builder.description;
        this.gender = builder.gender;
        this.avatar = builder.avatar;
        this.largeAvatar = builder.largeAvatar;
        this.backgroundImage = builder.backgroundImage;
        this.createTime = builder.createTime;
        this.followingsCount = builder.followingsCount;
        this.followersCount = builder.followersCount;
        this.likeCount = builder.likeCount;
        this.following = builder.following;
        this.status = builder.status;
        this.userType = builder.userType;
        this.defaultAvatar = builder.defaultAvatar;
        this.share = builder.share;
    }

    /**
     * Collects profile values before build, and any field left unset keeps its Java default of 0,
     * false or null.
     */
    @SuppressWarnings("unused")
    public static class UserProfileBuilder {
        long userId;
        String screenName;
        String description;
        int gender;
        ImageInfo avatar;
        ImageInfo largeAvatar;
        ImageInfo backgroundImage;
        long createTime;
        int followingsCount;
        int followersCount;
        int likeCount;
        boolean following;
        int status;
        int userType;
        private boolean defaultAvatar;
        private ShareInfo share;

        public UserProfileBuilder() {
        }

        /**
         * A null profile is accepted and leaves every field at its default, so new
         * UserProfileBuilder(null).build() matches new UserProfileBuilder().build() field for
         * field.
         */
        public UserProfileBuilder(UserProfile userProfile) {
            if (userProfile != null) {
                this.userId = userProfile.userId;
                this.screenName = userProfile.screenName;
                this.description = userProfile.description;
                this.gender = userProfile.gender;
                this.avatar = userProfile.avatar;
                this.largeAvatar = userProfile.largeAvatar;
                this.backgroundImage = userProfile.backgroundImage;
                this.createTime = userProfile.createTime;
                this.followingsCount = userProfile.followingsCount;
                this.followersCount = userProfile.followersCount;
                this.likeCount = userProfile.likeCount;
                this.following = userProfile.following;
                this.status = userProfile.status;
                this.userType = userProfile.userType;
                this.defaultAvatar = userProfile.defaultAvatar;
                this.share = userProfile.share;
            }
        }

        /**
         * Each of these setters stores one value and returns this for chaining, for example new
         * UserProfileBuilder(p).setFollowing(true).setFollowersCount(p.getFollowersCount() +
         * 1).build().
         */
        public UserProfileBuilder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public UserProfileBuilder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserProfileBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public UserProfileBuilder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public UserProfileBuilder setAvatar(ImageInfo avatar) {
            this.avatar = avatar;
            return this;
        }

        public UserProfileBuilder setLargeAvatar(ImageInfo largeAvatar) {
            this.largeAvatar = largeAvatar;
            return this;
        }

        public UserProfileBuilder setBackgroundImage(ImageInfo backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        public UserProfileBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public UserProfileBuilder setFollowingsCount(int followingsCount) {
            this.followingsCount = followingsCount;
            return this;
        }

        public UserProfileBuilder setFollowersCount(int followersCount) {
            this.followersCount = followersCount;
            return this;
        }

        public UserProfileBuilder setLikeCount(int likeCount) {
            this.likeCount = likeCount;
            return this;
        }

        public UserProfileBuilder setFollowing(boolean following) {
            this.following = following;
            return this;
        }

        public UserProfileBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public UserProfileBuilder setUserType(int userType) {
            this.userType = userType;
            return this;
        }

        /**
         * Returns void, unlike the setters above, so it cannot sit inside a chain and must be
         * called as its own statement.
         */
        public void setDefaultAvatar(boolean defaultAvatar) {
            this.defaultAvatar = defaultAvatar;
        }

        /**
         * Also returns void, so share must be set in its own statement before build is called.
         */
        public void setShare(ShareInfo share) {
            this.share = share;
        }

        /**
         * If PatchProxy supports the call through changeQuickRedirect, its dispatched result is
         * returned; otherwise a new UserProfile is built from the current values. The builder is
         * not reset, so later setter calls and another build give a second, separate profile.
         */
        public UserProfile build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1623, new Class[0], UserProfile.class)) {
                return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1623, new Class[0], UserProfile.class);
            } else {
                return new UserProfile(this);
            }
        }
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
