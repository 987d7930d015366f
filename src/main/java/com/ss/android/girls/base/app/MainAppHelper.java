/*
 * Enum singleton that ties the main activity's lifecycle to app-update handling and double-press
 * exit. onMainActivityCreate records the main activity weakly and, when auto update is allowed,
 * starts the update service and registers a DelayedUpdateListener, whose delayed checks run on
 * mHandler and read mCurrentActivityRef set through setCurrentActivity. Back presses either quit
 * at once or need two presses within two seconds, and quitting notifies the update service before
 * finishing the main activity.
 */
package com.ss.android.girls.base.app;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.mi_update.OnVersionRefreshListener;
import com.ss.android.essay.mi_update.UpdateService;
import com.ss.android.girls.base.R;
import com.ss.android.girls.base.settings.PreferenceStore;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.view.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 主界面生命周期与应用更新逻辑的辅助类
 */
public enum MainAppHelper implements WeakHandler.IHandler {
    INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private so UpdateCheckRunnable can read the screen currently shown; it is set
     * through setCurrentActivity.
     */
    WeakReference<Activity> mCurrentActivityRef;
    /**
     * Bound to the main looper, so delayed update checks posted by DelayedUpdateListener run on
     * the UI thread; handleMsg is empty, so only posted runnables do any work.
     */
    WeakHandler mHandler;
    private WeakReference<Activity> mMainActivityRef;
    private long mLastBackPressedTime;
    private boolean mExitByOnePress;
    private OnVersionRefreshListener mOnVersionRefreshListener;

    private MainAppHelper() {
        // The handler and listener are created once in the enum constructor, so every update
        // registration reuses the same listener.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        mExitByOnePress = false;
        mOnVersionRefreshListener = new DelayedUpdateListener(this);
    }

    /**
     * 在MainActivity的onCreate方法中调用
     */
    public void onMainActivityCreate(Activity mainActivity) {
        if (PatchProxy.isSupport(new Object[]{mainActivity}, this, changeQuickRedirect, false, 244, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mainActivity}, this, changeQuickRedirect, false, 244, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // This must run before onBackPressed or doQuit, since both read mMainActivityRef.
        mMainActivityRef = new WeakReference<>(mainActivity);
        //在程序启动时做的事情
        onAppStart();
    }

    /**
     * 在MainActivity的onDestroy方法中调用
     */
    public void onDestroy() {
    }

    /**
     * 在MainActivity的onBackPressed方法中调用
     */
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 245, new Class[0], Void.TYPE);
            return;
        }
        if (mExitByOnePress) {
            doQuit();
        } else if (System.currentTimeMillis() - mLastBackPressedTime <= 2000) {
            doQuit();
            //重置连续两次按退出按钮的时间戳
            mLastBackPressedTime = 0;
        } else {
            mLastBackPressedTime = System.currentTimeMillis();
            ToastUtils.showToast(mMainActivityRef.get(), R.string.back_pressed_continuous_tip);
        }
    }

    /**
     * 设置当前显示的activity
     */
    public void setCurrentActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 246, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 246, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        mCurrentActivityRef = new WeakReference<>(activity);
    }

    /**
     * 应用程序启动时调用
     */
    private void onAppStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 247, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 247, new Class[0], Void.TYPE);
            return;
        }
        //仅在允许自动更新时启动更新逻辑
        if (PreferenceStore.getInstance().getValue("can_auto_update", true)) {
            // The service is looked up through PluginManager; the listener is registered even when
            // the main activity is gone and start is skipped.
            UpdateService updateService = ((UpdateService) PluginManager.getInstance().getService(UpdateService.class));
            Activity activity = mMainActivityRef.get();
            if (activity != null) {
                updateService.start(activity);
            }
            updateService.setOnVersionRefreshListener(mOnVersionRefreshListener);
        }
    }


    /**
     * 退出应用
     */
    private void doQuit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 248, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 248, new Class[0], Void.TYPE);
            return;
        }
        UpdateService updateService = (UpdateService) PluginManager.getInstance().getService(UpdateService.class);
        // The update service is told about the quit before the main activity is finished.
        updateService.onAppQuit();
        Activity activity = mMainActivityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
