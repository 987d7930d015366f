/*
 * Local image preview screen that hosts a ChooserPreviewFragment and passes its launch extras on
 * to it. startForResult launches it for a result with the caller's cache type and selection flag.
 * startPreview launches it without a result after handing the selected paths to MediaManager,
 * forcing cache type 0 and selected-only viewing and marking the launch as from outside. onCreate
 * reads that mark, and onDestroy uses it to decide whether to clear the shared preview and the
 * chooser callback.
 */
package com.ss.android.girls.module.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.media_manager.MediaManager;
import com.ss.android.girls.uikit.transition.BaseActivity;

import java.util.Arrays;

public class LocalImagePreviewActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChooserPreviewFragment fragment;
    /**
     * True only for startPreview launches, because startForResult never puts that extra and the
     * default read in onCreate is false.
     */
    private boolean fromOutside;

    public static void startForResult(Activity activity, Fragment fragment, int requestCode, int cacheType, boolean viewSelectedOnly, int entryIndex, int maxCount) {
        if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode), new Integer(cacheType), new Byte(viewSelectedOnly ? (byte) 1 : 0), new Integer(entryIndex), new Integer(maxCount)}, (Object) null, changeQuickRedirect, true, 1268, new Class[]{Activity.class, Fragment.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode), new Integer(cacheType), new Byte(viewSelectedOnly ? (byte) 1 : 0), new Integer(entryIndex), new Integer(maxCount)}, (Object) null, changeQuickRedirect, true, 1268, new Class[]{Activity.class, Fragment.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (activity != null) {
            // A null activity makes the call do nothing. The result comes back to the fragment
            // when one is given, otherwise to the activity, under the caller's requestCode.
            Intent intent = new Intent(activity, LocalImagePreviewActivity.class);
            // These keys reach ChooserPreviewFragment as its arguments, because onCreate hands it
            // the intent's extras bundle unchanged.
            intent.putExtra("media_cache_type", cacheType);
            intent.putExtra("entry_index", entryIndex);
            intent.putExtra("view_selected_only", viewSelectedOnly);
            intent.putExtra("media_max_select_count", maxCount);
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    public static void startPreview(Activity activity, Fragment fragment, int entryIndex, int maxCount, String[] selections) {
        if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(entryIndex), new Integer(maxCount), selections}, (Object) null, changeQuickRedirect, true, 1269, new Class[]{Activity.class, Fragment.class, Integer.TYPE, Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(entryIndex), new Integer(maxCount), selections}, (Object) null, changeQuickRedirect, true, 1269, new Class[]{Activity.class, Fragment.class, Integer.TYPE, Integer.TYPE, String[].class}, Void.TYPE);
        } else if (activity != null) {
            Intent intent = new Intent(activity, LocalImagePreviewActivity.class);
            // Unlike startForResult, cache type is fixed at 0 and view_selected_only at true.
            intent.putExtra("media_cache_type", 0);
            intent.putExtra("entry_index", entryIndex);
            intent.putExtra("view_selected_only", true);
            intent.putExtra("media_max_select_count", maxCount);
            // Marks the launch so that onDestroy clears the preview paths and the chooser callback
            // once this screen finishes.
            intent.putExtra("bundle_enter_preview_from_outside", true);
            if (fragment != null) {
                // Paths are set before the launch in either branch; with null selections,
                // Arrays.asList throws before any screen starts.
                MediaManager.getInstance().setPreviewPaths(Arrays.asList(selections));
                fragment.startActivity(intent);
                // Returning here keeps the activity branch below from launching a second preview.
                return;
            }
            MediaManager.getInstance().setPreviewPaths(Arrays.asList(selections));
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1270, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1270, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A recreated screen keeps the fragment that the fragment manager restores.
        this.fragment = (ChooserPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.root_view);
        if (this.fragment == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            this.fragment = new ChooserPreviewFragment();
            // Both starters put extras, so the fragment's arguments carry entry index, cache type,
            // selection flag and max count.
            Bundle args = getIntent().getExtras();
            this.fragment.setArguments(args);
            trans.add(R.id.root_view, this.fragment);
            // Unlike commit, this does not throw when the activity's state is already saved, at
            // the cost that the add may be lost on a later restore.
            trans.commitAllowingStateLoss();
        }
        // Read from the intent on every creation, including a recreation, so the flag survives
        // configuration changes.
        this.fromOutside = getIntent().getBooleanExtra("bundle_enter_preview_from_outside", false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1271, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1271, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Only sessions started through startPreview clear the shared preview paths and drop the
        // chooser callback, and only when the screen closes; launches from startForResult and a
        // recreation leave both in place.
        if (this.fromOutside && isFinishing()) {
            MediaManager.getInstance().clearPreview();
            ChooserService.INSTANCE.removeChooserCallback();
        }
    }
}
