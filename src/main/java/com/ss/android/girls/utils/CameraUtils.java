/*
 * Starts the system camera to take a photo saved at a chosen file path and reports failure as a
 * user-facing message. openCamera returns null once the capture activity has started, and
 * otherwise returns text to show; the photo result arrives later in onActivityResult under the
 * given requestCode.
 */
package com.ss.android.girls.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class CameraUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static String openCamera(Activity activity, Fragment fragment, int requestCode, String imageCacheFolder, String cameraImageName) {
        if (PatchProxy.isSupport(new Object[]{activity, fragment, requestCode, imageCacheFolder, cameraImageName}, null, quickRedirect, true, 2477, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity, fragment, requestCode, imageCacheFolder, cameraImageName}, null, quickRedirect, true, 2477, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, String.class);
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return activity.getString(R.string.photo_error_no_sdcard);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File cameraImageFolder = new File(imageCacheFolder);
            if (!cameraImageFolder.exists()) {
                cameraImageFolder.mkdirs();
            }
            // EXTRA_OUTPUT makes the camera write the full-size photo to
            // imageCacheFolder/cameraImageName, so the caller reads the image from that path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImageFolder, cameraImageName)));
            try {
                // A given fragment takes priority, so the result is delivered to its
                // onActivityResult.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else if (activity != null) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    return "内部错误";
                }
                return null;
            } catch (Exception e) {
                return "请授予相机权限";
            }
        }
    }
}
