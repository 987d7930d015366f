package com.ss.android.sdk;

/**
 * Kind of a feed item. The app's feed keeps its own content types (mi.item), so no kind is named here.
 */
public enum ItemType {
}
