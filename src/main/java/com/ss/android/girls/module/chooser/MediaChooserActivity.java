/*
 * Hosts the media picker screen. A static entry point checks storage read permission and either
 * starts the activity at once or requests permission, registering a callback that holds the launch
 * arguments. onCreate reads the intent extras, builds a MediaChooserFragment set up for the media
 * type, wires the title bar and a DirectoryChooseDialog, and commits the fragment.
 * onSelectCountChanged keeps the finish button's label and enabled state in step with the
 * selection count. confirmSelection hands MediaManager's selected items to the ChooserService
 * callback and closes the screen, and onDestroy releases MediaManager, the image caches, the
 * dialog and the callback.
 */
package com.ss.android.girls.module.chooser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.girls.media_manager.MediaHelper;
import com.ss.android.girls.media_manager.MediaManager;
import com.ss.android.girls.mi.chooser.ChooserListener;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MediaChooserActivity extends BaseActivity implements SelectCountListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static so the permission callback stays referenced after startChooser returns; each request
     * made without permission replaces it.
     */
    static BaseActivity.PermissionResultListener pendingPermissionRequest;

    /**
     * A null activity does nothing. Without READ_EXTERNAL_STORAGE, a BaseActivity caller gets a
     * StoragePermissionCallback holding every launch argument, registered before the request with
     * code 0 is sent; any other activity still gets the system prompt, but nothing here is
     * registered for its result. With permission already granted the chooser starts at once.
     */
    public static void startChooser(Activity activity, int chooserType, int selectType, int maxSelectCount,
                                    boolean chooseOnly, String[] selectList) {
        // chooseOnly is boxed as a Byte of 1 or 0 for the patch dispatch, and the null target
        // marks a static call.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(chooserType), new Integer(selectType), new Integer(maxSelectCount), new Byte(chooseOnly ? (byte) 1 : (byte) 0), selectList}, null, patchRedirect, true, 1316, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(chooserType), new Integer(selectType), new Integer(maxSelectCount), new Byte(chooseOnly ? (byte) 1 : (byte) 0), selectList}, null, patchRedirect, true, 1316, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE);
        } else if (activity != null) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (activity instanceof BaseActivity) {
                    pendingPermissionRequest = new StoragePermissionCallback(activity, chooserType,
                            selectType, maxSelectCount, chooseOnly, selectList);
                    ((BaseActivity) activity).addPermissionResultListener(pendingPermissionRequest);
                }
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                launchChooser(activity, chooserType, selectType, maxSelectCount, chooseOnly, selectList);
            }
        }
    }

    /**
     * Packs the arguments into extras: onCreate reads the type and max count back, and the whole
     * bundle becomes the fragment's arguments.
     */
    static void launchChooser(Activity activity, int chooserType, int selectType, int maxSelectCount,
                                      boolean chooseOnly, String[] selectList) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(chooserType), new Integer(selectType), new Integer(maxSelectCount), new Byte(chooseOnly ? (byte) 1 : (byte) 0), selectList}, null, patchRedirect, true, 1317, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(chooserType), new Integer(selectType), new Integer(maxSelectCount), new Byte(chooseOnly ? (byte) 1 : (byte) 0), selectList}, null, patchRedirect, true, 1317, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, MediaChooserActivity.class);
        intent.putExtra("media_chooser_type", chooserType);
        intent.putExtra("media_choose_select_type", selectType);
        intent.putExtra("media_max_select_count", maxSelectCount);
        intent.putExtra("choose_only", chooseOnly);
        // The select list is added only when non-null, so an absent key means no list was given.
        if (selectList != null)
            intent.putExtra("media_select_list", selectList);
        // Started without a request code; the chosen items leave through the ChooserService
        // callback in confirmSelection.
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 1318, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 1318, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // Forwards the result to the fragment after the base class has it; this relies on onCreate
        // having assigned mediaFragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mediaFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_chooser_activity;
    }

    MediaChooserFragment mediaFragment;
    /**
     * Title string resource, switched to the video string only in onCreate's video branch.
     */
    int titleResId = R.string.media_image_chooser;
    int selectedIndex = 0;

    View expandMoreView;

    TextView titleView;

    /**
     * Built once in onCreate and dismissed in onDestroy if it is still showing.
     */
    DirectoryChooseDialog directoryDialog;
    List<Pair<MediaDirectory, String>> directories;
    private TextView finishView;

    /**
     * One listener shared by the title text and the expand arrow, so tapping either does the same
     * thing.
     */
    private final View.OnClickListener clickListener = new ToggleClickListener(this);

    /**
     * Passed to the directory dialog as its external listener, so it runs just before the dialog
     * dismisses itself.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new MediaChooserItemClickListener(this);

    /**
     * Read from the intent (default 0) and shown as the second number in the finish button label.
     */
    private int maxSelectCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 1319, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 1319, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Drops decoded images held in Fresco's memory cache before the grid loads; onDestroy
        // clears it again.
        Fresco.getImagePipeline().clearMemoryCaches();
        Intent intent = getIntent();
        // A missing type falls back to 4, which lands in the first branch below only if
        // MediaHelper accepts it there.
        int type = intent.getIntExtra("media_chooser_type", 4);
        maxSelectCount = intent.getIntExtra("media_max_select_count", 0);
        findViewById(R.id.back_view).setOnClickListener(new BackClickListener(this));
        finishView = (TextView) findViewById(R.id.tv_finish);
        finishView.setOnClickListener(new ConfirmClickListener(this));
        titleView = (TextView) findViewById(R.id.title_view);
        // The image types and the final fallback both use a default fragment with the intent
        // extras as arguments; the video branch uses newInstance with fixed layout values and
        // hides the finish button, and INVISIBLE keeps its space in the bar.
        if (MediaHelper.isTypeTwoOrFour(type) || MediaHelper.isTypeSix(type) || MediaHelper.isTypeThreeOrFive(type)) {
            titleView.setText(R.string.media_image_chooser);
            mediaFragment = new MediaChooserFragment();
            mediaFragment.setArguments(getIntent().getExtras());
        } else if (MediaHelper.isTypeSevenOrEight(type)) {
            titleView.setText(R.string.media_video_chooser);
            titleResId = R.string.media_video_chooser;
            mediaFragment = MediaChooserFragment.newInstance(getIntent().getExtras(),
                    3, 5, 5, 0,
                    -1, -1, 1.0, 12);
            finishView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(R.string.media_image_chooser);
            mediaFragment = new MediaChooserFragment();
            if (getIntent() != null)
                mediaFragment.setArguments(getIntent().getExtras());
        }
        expandMoreView = findViewById(R.id.expand_more_view);

        View bar = findViewById(R.id.title_bar);
        // Posted so it runs after the title bar has been laid out; the runnable receives both the
        // bar and this activity.
        bar.post(new ViewHeightRunnable(this, bar));

        titleView.setOnClickListener(clickListener);
        expandMoreView.setOnClickListener(clickListener);
        // The listener is attached before the transaction below, and commit() only schedules the
        // add, so the fragment has it before it starts.
        mediaFragment.setListener(directoriesListener);
        directoryDialog = new DirectoryChooseDialog(this, itemClickListener);
        // Tapping outside cancels the dialog; the dismiss and show listeners are given this
        // activity so it can react to the dialog opening and closing.
        directoryDialog.setCanceledOnTouchOutside(true);
        directoryDialog.setOnDismissListener(new DismissListener(this));
        directoryDialog.setOnShowListener(new ShowListener(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.media_container, mediaFragment);
        transaction.commit();

        // If a callback is registered, it gets onClose as soon as the chooser is created.
        ChooserListener callback = ChooserService.INSTANCE.getChooserCallback();
        if (callback != null)
            callback.onClose();
    }


    /**
     * The fragment gets the first chance to handle Back; only when handleBackPress returns false
     * does the activity close as usual.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1320, new Class[0], Void.TYPE);
        } else if (!mediaFragment.handleBackPress())
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1321, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Releases MediaManager's shared state and the image caches, dismisses an open dialog so
        // its window does not outlive the activity, and removes the chooser callback.
        MediaManager.getInstance().release();
        Fresco.getImagePipeline().clearMemoryCaches();
        if (directoryDialog != null && directoryDialog.isShowing())
            directoryDialog.dismiss();
        ChooserService.INSTANCE.removeChooserCallback();
    }

    /**
     * Picks the rotation from the dialog state at call time: with no dialog or a closed one it
     * runs from -180 to 0 degrees, and with an open one from 0 to -180. It turns about the view's
     * centre for 300 ms and keeps the final angle through setFillAfter.
     */
    final Animation createArrowAnimation() {
        int from, to;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1322, new Class[0], Animation.class)) {
            return (Animation) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1322, new Class[0], Animation.class);
        }
        if (directoryDialog == null || !directoryDialog.isShowing()) {
            from = -180;
            to = 0;
        } else {
            from = 0;
            to = -180;
        }
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * A field initializer, so the listener exists before onCreate hands it to the fragment.
     */
    private final MediaChooserActivity.DirectoriesListener directoriesListener = new MediaChooserListListener(this);

    @Override
    public void onSelectCountChanged(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, patchRedirect, false, 1323, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, patchRedirect, false, 1323, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // For example, count 2 with maxSelectCount 9 formats finish_num with 2 and 9 and enables
        // the button; zero or a negative count disables it and restores the plain label.
        if (count > 0) {
            finishView.setEnabled(true);
            finishView.setText(getString(R.string.finish_num, count, maxSelectCount));
        } else {
            finishView.setEnabled(false);
            finishView.setText("完成");
        }
    }

    /**
     * Callback type that delivers the loaded directory list, each directory paired with a String.
     */
    interface DirectoriesListener {
        void onDirectoriesLoaded(List<Pair<MediaDirectory, String>> directories);
    }

    final void confirmSelection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1324, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1324, new Class[0], Void.TYPE);
            return;
        }
        // The callback, when present, receives MediaManager's selected items before finish(); with
        // no callback the screen simply closes.
        ChooserListener callback = ChooserService.INSTANCE.getChooserCallback();
        if (callback != null)
            callback.onSelected(MediaManager.getInstance().getSelectedItems());
        finish();
    }

}
