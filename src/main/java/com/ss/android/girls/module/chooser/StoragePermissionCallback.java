/*
 * Handles the answer to a storage permission request made before opening the media chooser. When
 * the single READ_EXTERNAL_STORAGE result is a grant, it opens the chooser with the arguments it
 * was built with. On a denial where the system will no longer show a rationale, it shows a toast
 * asking for storage access. In both of these cases it then unregisters the listener held in
 * MediaChooserActivity.pendingPermissionRequest.
 */
package com.ss.android.girls.module.chooser;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StoragePermissionCallback implements BaseActivity.PermissionResultListener {
public static ChangeQuickRedirect quickRedirect;
// fields ======================================================================================
final Activity activity;
/**
 * These values are stored unchanged and forwarded to MediaChooserActivity.launchChooser once
 * access is granted.
 */
final int requestCode;
final int mode;
final int maxSelect;
final boolean multiSelect;
final String[] permissions;

// constructors ================================================================================
StoragePermissionCallback(final Activity activity, int requestCode, int mode, int maxSelect,
                          boolean multiSelect, String[] permissions) {
    this.activity = activity;
    this.requestCode = requestCode;
    this.mode = mode;
    this.maxSelect = maxSelect;
    this.multiSelect = multiSelect;
    this.permissions = permissions;
}

// methods =====================================================================================

@Override
public void onPermissionResult(String[] mPermissions, int[] grantResults) {
    if (PatchProxy.isSupport(new Object[]{mPermissions, grantResults}, this, quickRedirect, false, 1307, new Class[]{String[].class, int[].class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{mPermissions, grantResults}, this, quickRedirect, false, 1307, new Class[]{String[].class, int[].class}, Void.TYPE);
        return;
    }
    // Results for another permission, or for several, are ignored and the listener stays
    // registered. grantResults must have at least one entry, and activity must be a BaseActivity
    // for the removal cast.
    if (mPermissions.length == 1 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(mPermissions[0])) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MediaChooserActivity.launchChooser(activity, requestCode, mode, maxSelect, multiSelect, permissions);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ToastUtils.showToast(activity, "请允许存储空间权限");
        }
        ((BaseActivity) activity).removePermissionResultListener(MediaChooserActivity.pendingPermissionRequest);
    }
}
}
