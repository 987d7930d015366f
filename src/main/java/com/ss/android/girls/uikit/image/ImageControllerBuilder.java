/*
 * Wraps one Fresco controller builder, created with the wrapper, behind fluent setters. Auto-play
 * and the old controller go straight into the wrapped builder. The listener is held aside and
 * copied onto the builder only in getBuilder, which DraweeImageLoader calls before reading the
 * listener back. Instances come only from create(), since the constructor is private.
 */
package com.ss.android.girls.uikit.image;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageControllerBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AbstractDraweeControllerBuilder controllerBuilder;
    /**
     * Held until getBuilder; it is null until setControllerListener is called, and a null here
     * clears any listener already on the wrapped builder.
     */
    private ControllerListener controllerListener;

    public static ImageControllerBuilder create() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2320, new Class[0], ImageControllerBuilder.class)) {
            return (ImageControllerBuilder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2320, new Class[0], ImageControllerBuilder.class);
        }
        return new ImageControllerBuilder();
    }

    private ImageControllerBuilder() {
        this.controllerBuilder = Fresco.newDraweeControllerBuilder();
    }

    /**
     * Returns the same wrapped builder on every call, so earlier settings carry over; a listener
     * set after this call reaches the builder only on the next getBuilder.
     */
    public AbstractDraweeControllerBuilder getBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2321, new Class[0], AbstractDraweeControllerBuilder.class)) {
            return (AbstractDraweeControllerBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2321, new Class[0], AbstractDraweeControllerBuilder.class);
        }
        controllerBuilder.setControllerListener(this.controllerListener);
        return controllerBuilder;
    }

    public ImageControllerBuilder setAutoPlay(boolean autoPlay) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy; on the redirect path its result
        // is returned instead of this.
        if (PatchProxy.isSupport(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2335, new Class[]{Boolean.TYPE}, ImageControllerBuilder.class)) {
            return (ImageControllerBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2335, new Class[]{Boolean.TYPE}, ImageControllerBuilder.class);
        }
        controllerBuilder.setAutoPlayAnimations(autoPlay);
        return this;
    }

    /**
     * Only stores the listener: unlike the other setters it has no redirect check and does not
     * touch the wrapped builder.
     */
    public ImageControllerBuilder setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    public ImageControllerBuilder setOldController(DraweeController oldController) {
        if (PatchProxy.isSupport(new Object[]{oldController}, this, changeQuickRedirect, false, 2337, new Class[]{DraweeController.class}, ImageControllerBuilder.class)) {
            return (ImageControllerBuilder) PatchProxy.accessDispatch(new Object[]{oldController}, this, changeQuickRedirect, false, 2337, new Class[]{DraweeController.class}, ImageControllerBuilder.class);
        }
        // The wrapped builder receives the view's existing controller here, so Fresco can reuse it
        // where possible.
        controllerBuilder.setOldController(oldController);
        return this;
    }
}
