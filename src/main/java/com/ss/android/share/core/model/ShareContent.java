package com.ss.android.share.core.model;

/**
 * What a sharer sends: title, text, target link, thumbnail and image.
 */
public interface ShareContent {
    String getTitle();

    String getText();

    String getDescription();

    String getTargetUrl();

    byte[] getThumbData();

    String getThumbUrl();

    byte[] getImageData();

    String getImageUrl();

    long getGroupId();

    boolean isImageShare();

    boolean isTextShare();

    boolean isAppMessage();
}
