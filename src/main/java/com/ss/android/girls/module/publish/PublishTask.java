/*
 * Base class for one publish job. The factory picks a note or video subclass from the mode, and
 * the class bridges upload callbacks into the PublishManager singleton. start registers the task
 * itself as listener through the subclass's setCallback, and onProgress forwards progress. onError
 * sets the uploading flag and queues sendPublishRequest on the task manager under this task's
 * token, with PublishHandler reporting the Boolean result. cancel chooses between the subclass's
 * two cancel paths using that flag.
 */
package com.ss.android.girls.module.publish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mvp.TaskManager;

public abstract class PublishTask implements PublishProgressListener{
    /**
     * Created per task by TaskManager.newToken; work submitted under it can be cancelled by token,
     * as VideoPublishTask.submitPost does.
     */
    protected TaskManager.TaskToken presenter;
    protected com.ss.android.girls.mi.publish.PublishTask publishInfo;//发布信息
    /**
     * Starts false and nothing here resets it, so once set the task stays on the submitPost cancel
     * path.
     */
    protected boolean uploading;//上传结果已返回
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mode 0 builds PublishNoteTask, mode 1 builds VideoPublishTask, and any other mode throws
     * IllegalArgumentException; a null publishInfo fails with NullPointerException at getMode.
     */
    public static PublishTask create(com.ss.android.girls.mi.publish.PublishTask publishInfo) {
        if (PatchProxy.isSupport(new Object[]{publishInfo}, null, changeQuickRedirect, true, 1698, new Class[]{com.ss.android.girls.mi.publish.PublishTask.class}, PublishTask.class)) {
            return (PublishTask) PatchProxy.accessDispatch(new Object[]{publishInfo}, null, changeQuickRedirect, true, 1698, new Class[]{com.ss.android.girls.mi.publish.PublishTask.class}, PublishTask.class);
        } else if (publishInfo.getMode() == 0) {
            return new PublishNoteTask(publishInfo);
        } else if (publishInfo.getMode() == 1) {
            return new VideoPublishTask(publishInfo);
        } else {
            throw new IllegalArgumentException("unsupport publish type");
        }
    }

    public PublishTask(com.ss.android.girls.mi.publish.PublishTask publishInfo) {
        // The token is taken in the constructor, so even a task that is never started holds its
        // own token.
        presenter = TaskManager.getInstance().newToken();
        this.publishInfo = publishInfo;
    }

    /**
     * Must be called before any progress callbacks can arrive, because setCallback is where this
     * task is handed over as the listener.
     */
    public void start() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1699, new Class[0], Void.TYPE)) {
            setCallback(this);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1699, new Class[0], Void.TYPE);
        }


    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1700, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1700, new Class[0], Void.TYPE);
        } else {
            // uploading is set only in onError. Cancel therefore picks submitPost once that
            // callback has fired and submitPostLocal before.
            if (uploading) {
                submitPost();
            } else {
                submitPostLocal();
            }
        }
    }

    /**
     * Cancel path used after onError has set uploading; see cancel.
     */
    public abstract void submitPost();

    public abstract void setCallback(PublishProgressListener listener);

    /**
     * Cancel path used while uploading is still false.
     */
    public abstract void submitPostLocal();

    /**
     * Called through PublishCallable with the string passed to onError; true ends in
     * publishSuccess and false in publishFail.
     */
    public abstract boolean sendPublishRequest(String result);

    @Override
    public void onRetry(int retryTime) {
    }


    @Override
    public void onProgress(int progress) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 1701, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Passes the progress value unchanged to the manager, keyed by this task's publish
            // info.
            PublishManager.INSTANCE.changePublishProgress(publishInfo, progress);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 1701, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onError(String videoInfo) {
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 1702, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 1702, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Set before submitting, so a cancel during the request already takes the submitPost
        // branch.
        uploading = true;
        // Because the PublishHandler is built here, onError must arrive on a thread with a Looper,
        // or Handler's no-argument constructor throws RuntimeException.
        TaskManager.getInstance().submitWithHandler(presenter, new PublishHandler(this), new PublishCallable(this, videoInfo), 0);
    }

    @Override
    public void onSuccess(int sucCount) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(sucCount)}, this, changeQuickRedirect, false, 1703, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PublishManager.INSTANCE.publishFail(publishInfo);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(sucCount)}, this, changeQuickRedirect, false, 1703, new Class[]{Integer.TYPE}, Void.TYPE);
        }

    }

    @Override
    public void onCancel(int cancelCount) {
    }
}
