/*
 * Process-wide chooser state held in a single enum constant. Each selectVideo,
 * selectImagesNoGifWithCamera or enterPreview call launches a chooser or preview screen and then
 * stores its ChooserListener as the one current callback, replacing the earlier one. Other code
 * reads that callback through getChooserCallback and drops it with removeChooserCallback, which
 * LocalImagePreviewActivity calls when a preview started through startPreview finishes. Video
 * duration limits and a DCIM folder suffix are kept here for later reads by the getters and
 * getPicturePath.
 */
package com.ss.android.girls.module.chooser;

import android.app.Activity;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.chooser.ChooserListener;

import java.io.File;

public enum ChooserService implements com.ss.android.girls.mi.chooser.ChooserService {
    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mSuffix;
    /**
     * Until selectVideo accepts a range, the getters report 0 to Integer.MAX_VALUE.
     */
    private int mMaxVIdeoDuration = Integer.MAX_VALUE;
    private int mMinVideoDuration = 0;
    private ChooserListener mCallback;

    private ChooserService() {
    }

    public int getMinVideoDuration() {
        return this.mMinVideoDuration;
    }

    public int getMaxVideoDuration() {
        return this.mMaxVIdeoDuration;
    }

    public ChooserListener getChooserCallback() {
        return this.mCallback;
    }

    public void removeChooserCallback() {
        this.mCallback = null;
    }

    @Override
    public void selectVideo(Activity activity, int mMinVideoDuration, int maxDuration, ChooserListener callback) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(mMinVideoDuration), new Integer(maxDuration), callback}, this, changeQuickRedirect, false, 1264, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, ChooserListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(mMinVideoDuration), new Integer(maxDuration), callback}, this, changeQuickRedirect, false, 1264, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, ChooserListener.class}, Void.TYPE);
            return;
        }
        // The screen is launched and the callback stored before the check below, so a rejected
        // range throws after both, and only the limits keep their earlier values.
        MediaChooserActivity.startChooser(activity, 7, 0, 1, false, null);
        this.mCallback = callback;
        // Both bounds must be non-negative and max strictly above min: 0 and 15000 pass, while
        // 5000 and 5000, or -1 and 100, throw.
        if (mMinVideoDuration < 0 || maxDuration < 0 || maxDuration <= mMinVideoDuration) {
            throw new RuntimeException("invalid argument");
        }
        this.mMinVideoDuration = mMinVideoDuration;
        this.mMaxVIdeoDuration = maxDuration;
    }

    @Override
    public void selectImagesNoGifWithCamera(Activity activity, int maxCount, String suffix, ChooserListener callback, String[] selections) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(maxCount), suffix, callback, selections}, this, changeQuickRedirect, false, 1265, new Class[]{Activity.class, Integer.TYPE, String.class, ChooserListener.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(maxCount), suffix, callback, selections}, this, changeQuickRedirect, false, 1265, new Class[]{Activity.class, Integer.TYPE, String.class, ChooserListener.class, String[].class}, Void.TYPE);
            return;
        }
        MediaChooserActivity.startChooser(activity, 5, 1, maxCount, false, selections);
        this.mCallback = callback;
        // Saved for getPicturePath; the selections array goes straight to the chooser screen.
        this.mSuffix = suffix;
    }

    @Override
    public void enterPreview(Activity activity, int entryIndex, int maxCount, String[] selections, ChooserListener callback) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(entryIndex), new Integer(maxCount), selections, callback}, this, changeQuickRedirect, false, 1266, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String[].class, ChooserListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(entryIndex), new Integer(maxCount), selections, callback}, this, changeQuickRedirect, false, 1266, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String[].class, ChooserListener.class}, Void.TYPE);
            return;
        }
        // With a null fragment, startPreview takes its activity branch, which stores the
        // selections in MediaManager and marks the launch as from outside.
        LocalImagePreviewActivity.startPreview(activity, null, entryIndex, maxCount, selections);
        this.mCallback = callback;
    }

    public String getPicturePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1267, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1267, new Class[0], String.class);
        }
        // Joins the public DCIM directory and the suffix, so suffix "shots" gives DCIM/shots under
        // external storage; before any suffix is set, string concatenation appends the text null.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + this.mSuffix;
    }
}
