/*
 * Relays each pipeline controller callback to a delegate listener chosen at construction, and does
 * nothing for that callback when the delegate is null. DraweeImageLoader wraps the builder's
 * current listener in it, so a controller always gets a non-null listener while a listener set by
 * the caller still hears every event with the same arguments. Each override first checks
 * PatchProxy for a redirect and forwards only when none applies.
 */
package com.ss.android.girls.uikit.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForwardingControllerListener extends BaseControllerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives each forwarded callback; it may be null, since the builder may carry no listener,
     * and it never changes after construction.
     */
    final ControllerListener delegate;

    /**
     * Package-private, so only code in this package, such as DraweeImageLoader, creates these
     * wrappers.
     */
    ForwardingControllerListener(ControllerListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        // If PatchProxy reports a redirect, accessDispatch handles the event and the delegate is
        // not called; the other callbacks below check in the same order.
        if (PatchProxy.isSupport(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 2341, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 2341, new Class[]{String.class, Object.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.onSubmit(id, callerContext);
        }
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (PatchProxy.isSupport(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 2339, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 2339, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE);
        } else if (this.delegate != null) {
            // imageInfo arrives as a plain Object and is passed on without a cast, so the delegate
            // sees exactly what the controller reported.
            this.delegate.onFinalImageSet(id, imageInfo, animatable);
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        if (PatchProxy.isSupport(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 2342, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 2342, new Class[]{String.class, Object.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.onIntermediateImageSet(id, imageInfo);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{id, throwable}, this, changeQuickRedirect, false, 2340, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, throwable}, this, changeQuickRedirect, false, 2340, new Class[]{String.class, Throwable.class}, Void.TYPE);
        } else if (this.delegate != null) {
            // The throwable is passed on unchanged, so the delegate can see why the final image
            // failed.
            this.delegate.onFailure(id, throwable);
        }
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{id, throwable}, this, changeQuickRedirect, false, 2343, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, throwable}, this, changeQuickRedirect, false, 2343, new Class[]{String.class, Throwable.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.onIntermediateImageFailed(id, throwable);
        }
    }

    @Override
    public void onRelease(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 2344, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 2344, new Class[]{String.class}, Void.TYPE);
        } else if (this.delegate != null) {
            // Forwarded like the others; the wrapper holds no state of its own that would need
            // clearing here.
            this.delegate.onRelease(id);
        }
    }
}
