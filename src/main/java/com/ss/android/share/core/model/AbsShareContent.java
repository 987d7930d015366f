package com.ss.android.share.core.model;

/**
 * Base of share contents: the description is the text, and there is no thumbnail, group id or app
 * message unless a subclass gives one.
 */
public abstract class AbsShareContent implements ShareContent {
    @Override
    public String getDescription() {
        return getText();
    }

    @Override
    public byte[] getThumbData() {
        return null;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    @Override
    public boolean isAppMessage() {
        return false;
    }
}
