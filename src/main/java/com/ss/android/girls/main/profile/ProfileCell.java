/*
 * Holds the data for one profile header cell: identity, user name, signature, three images, three
 * counts and two flags. The fields have getters only and are written by the nested CellBuilder,
 * which can reach them because it is a nested class. To change a cell, callers copy it into a
 * builder, override some values and build a new instance. getViewType reports 6 for every cell of
 * this class.
 */
package com.ss.android.girls.main.profile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.image.ImageInfo;

public class ProfileCell extends BaseCell {
    private boolean selected;
    private long profileId;
    private String userName;
    private String signature;
    private ImageInfo avatar;
    private ImageInfo cover;
    private int followerCount;
    private int followingCount;
    private int pageCount;
    private ImageInfo banner;
    private boolean verified;
    private boolean vip;

    /**
     * Passes type and id straight to BaseCell with 0 as the third argument; every profile field
     * stays at its default (null, 0 or false) until a builder fills it.
     */
    public ProfileCell(int type, long id) {
        super(type, id, 0);
    }

    public boolean isSelected() {
        return selected;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSignature() {
        return signature;
    }

    public ImageInfo getAvatar() {
        return avatar;
    }

    public ImageInfo getCover() {
        return cover;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ImageInfo getBanner() {
        return banner;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Fixed at 6 for all instances, whatever type was passed to the constructor.
     */
    @Override
    public int getViewType() {
        return 6;
    }

    /**
     * Mutable staging copy of every ProfileCell field plus the cell type and id. Each setter
     * returns this so calls can chain, and build copies the staged values into a fresh cell,
     * leaving earlier cells untouched.
     */
    public static class CellBuilder {
        /**
         * Hook that PatchProxy checks in build to decide whether an installed patch replaces that
         * method.
         */
        public static ChangeQuickRedirect quickRedirect;
        private int cellType;
        private long cellId;
        private boolean selected;
        private long profileId;
        private String userName;
        private String signature;
        private ImageInfo avatar;
        private ImageInfo cover;
        private int followerCount;
        private int followingCount;
        private int pageCount;
        private ImageInfo banner;
        private boolean verified;
        private boolean vip;

        /**
         * Copies every field of an existing cell, so one setter followed by build yields a
         * modified copy. With a null cell nothing is copied and type and id stay 0, unlike the
         * no-argument constructor, which uses -1 for both.
         */
        public CellBuilder(ProfileCell cell) {
            if (cell != null) {
                this.cellType = cell.getType();
                this.cellId = cell.getId();
                this.selected = cell.isSelected();
                this.profileId = cell.getProfileId();
                this.userName = cell.getUserName();
                this.signature = cell.getSignature();
                this.avatar = cell.getAvatar();
                this.cover = cell.getCover();
                this.followerCount = cell.getFollowerCount();
                this.followingCount = cell.getFollowingCount();
                this.pageCount = cell.getPageCount();
                this.banner = cell.getBanner();
                this.verified = cell.isVerified();
                this.vip = cell.isVip();
            }
        }

        /**
         * Delegates with -1 for both type and id.
         */
        public CellBuilder() {
            this(-1, -1);
        }

        public CellBuilder(int cellType, long cellId) {
            this.cellType = cellType;
            this.cellId = cellId;
        }

        public CellBuilder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public CellBuilder setProfileId(long profileId) {
            this.profileId = profileId;
            return this;
        }

        public CellBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public CellBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public CellBuilder setAvatar(ImageInfo avatar) {
            this.avatar = avatar;
            return this;
        }

        public CellBuilder setCover(ImageInfo cover) {
            this.cover = cover;
            return this;
        }

        public CellBuilder setFollowerCount(int followerCount) {
            this.followerCount = followerCount;
            return this;
        }

        public CellBuilder setFollowingCount(int followingCount) {
            this.followingCount = followingCount;
            return this;
        }

        public CellBuilder setPageCount(int pageCount) {
            this.pageCount = pageCount;
            return this;
        }

        public CellBuilder setBanner(ImageInfo banner) {
            this.banner = banner;
            return this;
        }

        public CellBuilder setVip(boolean vip) {
            this.vip = vip;
            return this;
        }

        public CellBuilder setVerified(boolean verified) {
            this.verified = verified;
            return this;
        }

        public ProfileCell build() {
            // If a patch is installed for this method, PatchProxy runs it and its result is
            // returned instead of running the code below.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 965, new Class[0], ProfileCell.class)) {
                return (ProfileCell) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 965, new Class[0], ProfileCell.class);
            }
            // Type and id come from the builder. The String and ImageInfo references are assigned,
            // so the new cell shares those objects with the builder.
            ProfileCell cell = new ProfileCell(cellType, cellId);
            cell.selected = selected;
            cell.profileId = profileId;
            cell.userName = userName;
            cell.signature = signature;
            cell.avatar = avatar;
            cell.followerCount = followerCount;
            cell.followingCount = followingCount;
            cell.pageCount = pageCount;
            cell.banner = banner;
            cell.verified = verified;
            cell.vip = vip;
            cell.cover = cover;
            return cell;
        }
    }
}
