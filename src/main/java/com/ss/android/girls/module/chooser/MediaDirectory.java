/*
 * Models one folder of media items, or the aggregate "All" folder, with its items, a cover item
 * and a count for display. The path constructor names the folder after the last path segment.
 * addItem appends and insertItem places items, and both raise the count, but only addItem can set
 * the cover. getDisplayCount subtracts one from the count when excludeFirst is set.
 */
package com.ss.android.girls.module.chooser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.media_manager.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MediaDirectory {
    public static ChangeQuickRedirect patchRedirect;

    // 文件夹名，末级目录名
    private String name;
    // 绝对路径
    private String path;
    // 当前目录下包含图片列表
    private List<MediaItem> items;

    /**
     * Starts at 0 and rises by one with each addItem or insertItem; setSelectedCount overwrites it
     * directly.
     */
    private int selectedCount = 0;
    // 文件夹封面MediaItem
    private MediaItem firstItem;

    private boolean allDirectory = false;


    private boolean excludeFirst = false;

    MediaDirectory(String path) {
        this.path = path;
        // "/sdcard/DCIM/Camera" gives "Camera"; split drops trailing empty strings, so
        // "/sdcard/DCIM/" gives "DCIM", and "/" yields an empty array, which falls back to
        // "Unknown".
        String[] seg = path.split("/");
        if (seg.length > 0)
            name = seg[seg.length - 1];
        else name = "Unknown";
        items = new ArrayList<>();
    }

    /**
     * A cover passed here is kept, because addItem sets the cover only while firstItem is still
     * null.
     */
    MediaDirectory(boolean all, MediaItem firstItem) {
        allDirectory = all;
        name = "All";
        path = "/";
        items = new ArrayList<>();
        this.firstItem = firstItem;
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public void setSelectedCount(int count) {
        selectedCount = count;
    }

    public int getDisplayCount() {
        // With excludeFirst set and a count of 5 this returns 4; with a count of 0 it returns -1.
        return excludeFirst ? selectedCount - 1 : selectedCount;
    }

    public void addItem(MediaItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 1356, new Class[]{MediaItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 1356, new Class[]{MediaItem.class}, Void.TYPE);
        } else {
            // The cover becomes the first item added to an empty directory that has no cover yet;
            // insertItem never sets it, even at position 0.
            if (items.isEmpty() && firstItem == null)
                firstItem = item;
            items.add(item);
            selectedCount++;
        }
    }

    public void setExcludeFirst(boolean exculudeFirst) {
        this.excludeFirst = exculudeFirst;
    }

    public void insertItem(int position, MediaItem item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, patchRedirect, false, 1357, new Class[]{Integer.TYPE, MediaItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, patchRedirect, false, 1357, new Class[]{Integer.TYPE, MediaItem.class}, Void.TYPE);
        } else {
            // The position must lie in 0..size, otherwise List.add throws
            // IndexOutOfBoundsException before the count is raised.
            items.add(position, item);
            selectedCount++;
        }
    }

    public MediaItem getFirstItem() {
        return firstItem;
    }


    public List<MediaItem> getItems() {
        // Returns the live list, so changes made through it alter this directory without updating
        // the count or the cover.
        return items;
    }


    public boolean isAllDirectory() {
        return allDirectory;
    }

}
