/*
 * Opens a large-image dialog for the tapped pager page, starting at that page's position in the
 * adapter's image list, and wires the dialog's save and share actions. Saving looks up the image's
 * cached file and copies it into a "girls" folder under the public Pictures directory. It then
 * asks the media helper to scan the copy and shows a success or failure toast. Sharing hands the
 * activity's item id to its share dialog.
 */
package com.ss.android.girls.main.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.bytedance.common.utility.io.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.media_manager.MediaHelper;
import com.ss.android.girls.uikit.image.ImageCacheUtils2;
import com.ss.android.girls.uikit.image.LargeImageDialog;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.image.ImageInfo;

import java.io.File;

public class ImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImagePagerAdapter adapter;
    final int position;

    ImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 525, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 525, new Class[]{View.class}, void.class);
            return;
        }
        // The activity comes from the holder that owns the adapter. The share action casts it to
        // DetailActivity, so the holder must be built with that activity.
        final Activity activity = adapter.owner.activity;
        new LargeImageDialog(activity).setImages(adapter.images, position)
                .setSaveListener(image -> saveImage(activity, image))
                .setShareListener(image -> ((DetailActivity) activity).showShareDialog(activity, ((DetailActivity) activity).itemId))
                .show();
    }

    /** Copies the image from the image cache into the pictures folder and has the media store scan it. */
    static void saveImage(Context context, ImageInfo image) {
        // A null image gives an empty path, which skips the copy below and shows the failure
        // toast.
        String cached = image == null ? "" : ImageCacheUtils2.getCachedFilePath(context, ImageInfo.getUrlFromImageInfo(image, true));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "girls");
        File saved = new File(dir, new File(cached).getName());
        // The copy keeps the cached file's name, so saving the same image twice targets the same
        // path.
        if (!cached.isEmpty() && FileUtils.copyFile(cached, dir.getPath(), saved.getName())) {
            MediaHelper.scanMedia(context, null, saved.getPath(), null, 0, 0, false);
            ToastUtils.showToast(context, R.string.save_success);
        } else {
            ToastUtils.showToast(context, R.string.action_fail);
        }
    }
}
