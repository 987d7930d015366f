/*
 * Binds the URL list of an ImageInfo to a SimpleDraweeView through Fresco. buildImageRequests
 * turns each non-empty URL into an ImageRequest, shaped by ImageRequestOptions when given.
 * bindImageWithOptions hands those requests to a controller builder, wraps the builder's listener
 * in ForwardingControllerListener, builds the controller and sets it on the view. Only after that
 * does it call installRetryManager, which reads the controller back from the view and swaps in an
 * ImageRetryManager through reflection. Each public method first checks PatchProxy for a redirect
 * and runs its own body only when none applies.
 */
package com.ss.android.girls.uikit.image;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.components.RetryManager;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.ImageInfo;
import com.ss.android.image.ImageUrl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class DraweeImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shortcut for bindImageWithOptions with default request settings and a fresh controller
     * builder.
     */
    public static void bindImage(SimpleDraweeView view, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{view, imageInfo}, null, changeQuickRedirect, true, 2345, new Class[]{SimpleDraweeView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, imageInfo}, null, changeQuickRedirect, true, 2345, new Class[]{SimpleDraweeView.class, ImageInfo.class}, Void.TYPE);
        } else {
            bindImageWithOptions(view, imageInfo, null, null);
        }
    }

    /**
     * A null view or imageInfo makes the call do nothing.
     */
    public static void bindImageWithOptions(SimpleDraweeView view, ImageInfo imageInfo, ImageRequestOptions options, ImageControllerBuilder controllerBuilder) {
        if (PatchProxy.isSupport(new Object[]{view, imageInfo, options, controllerBuilder}, null, changeQuickRedirect, true, 2346, new Class[]{SimpleDraweeView.class, ImageInfo.class, ImageRequestOptions.class, ImageControllerBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, imageInfo, options, controllerBuilder}, null, changeQuickRedirect, true, 2346, new Class[]{SimpleDraweeView.class, ImageInfo.class, ImageRequestOptions.class, ImageControllerBuilder.class}, Void.TYPE);
        } else if (view != null && imageInfo != null) {
            AbstractDraweeControllerBuilder imageControllerBuilder;
            // Without an ImageControllerBuilder a new Fresco builder is used; otherwise getBuilder
            // also copies that wrapper's stored listener onto the builder, which is read back a
            // few lines below.
            if (controllerBuilder == null) {
                imageControllerBuilder = Fresco.newDraweeControllerBuilder();
            } else {
                imageControllerBuilder = controllerBuilder.getBuilder();
            }
            ImageRequest[] requests = buildImageRequests(options, imageInfo);
            // With no usable URL the view is left alone and keeps whatever controller it had.
            if (requests != null && requests.length != 0) {
                // Fresco shows the first of these requests that can be loaded, so the order of the
                // URL list sets which image is preferred.
                imageControllerBuilder.setFirstAvailableImageRequests(requests, true);
                ControllerListener controllerListener = imageControllerBuilder.getControllerListener();
                // The current listener may be null; the wrapper skips a null delegate, so the
                // controller always gets a non-null listener.
                imageControllerBuilder.setControllerListener(new ForwardingControllerListener(controllerListener));
                view.setController(imageControllerBuilder.build());
                // installRetryManager reads the controller from the view, so it has to run after
                // setController.
                if (imageControllerBuilder.getTapToRetryEnabled()) {
                    installRetryManager(view);
                }
            }
        }
    }

    /**
     * Unless a redirect supplies the result, this always returns an array, possibly empty, with
     * one request per non-empty URL in list order; for example, three URLs with an empty middle
     * one yield two requests, for the first and the third.
     */
    public static ImageRequest[] buildImageRequests(ImageRequestOptions options, ImageInfo imageInfo) {
        ImageRequest[] requests = null;
        if (PatchProxy.isSupport(new Object[]{options, imageInfo}, null, changeQuickRedirect, true, 2347, new Class[]{ImageRequestOptions.class, ImageInfo.class}, ImageRequest[].class)) {
            requests = (ImageRequest[]) PatchProxy.accessDispatch(new Object[]{options, imageInfo}, null, changeQuickRedirect, true, 2347, new Class[]{ImageRequestOptions.class, ImageInfo.class}, ImageRequest[].class);
        } else {
            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.mUrlList)) {
                List<ImageUrl> urls = ImageInfo.extractImageUrlList("", imageInfo.mUrlList);
                if (urls == null || urls.isEmpty()) {
                    requests = new ImageRequest[0];
                } else {
                    List<ImageRequest> imageRequests = new ArrayList();
                    for (ImageUrl urlInfo : urls) {
                        if (!TextUtils.isEmpty(urlInfo.url)) {
                            Uri uri = Uri.parse(urlInfo.url);
                            ImageRequest request;
                            // Without options each request uses the pipeline defaults; otherwise
                            // toRequestBuilder copies every setting from the same options object
                            // for each URL.
                            if (options == null) {
                                request = ImageRequestBuilder.newBuilderWithSource(uri).build();
                            } else {
                                request = ImageRequestOptions.toRequestBuilder(options, uri).build();
                            }
                            imageRequests.add(request);
                        }
                    }
                    if (imageRequests.isEmpty()) {
                        requests = new ImageRequest[0];
                    } else {
                        requests = (ImageRequest[]) imageRequests.toArray(new ImageRequest[imageRequests.size()]);
                    }
                }
            } else {
                requests = new ImageRequest[0];
            }
        }
        return requests;
    }

    /**
     * Replaces the retry manager of an AbstractDraweeController with a new ImageRetryManager; a
     * null view or any other controller type is left unchanged.
     */
    public static void installRetryManager(SimpleDraweeView draweeView) {
        if (PatchProxy.isSupport(new Object[]{draweeView}, null, changeQuickRedirect, true, 2348, new Class[]{SimpleDraweeView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{draweeView}, null, changeQuickRedirect, true, 2348, new Class[]{SimpleDraweeView.class}, Void.TYPE);
        } else if (draweeView != null) {
            DraweeController controller = draweeView.getController();
            if (controller instanceof AbstractDraweeController) {
                // Any reflection failure is swallowed, so the controller then keeps the retry
                // manager it already had.
                try {
                    // setRetryManager is not public, so it is reached through reflection
                    Method setRetryManager = AbstractDraweeController.class.getDeclaredMethod("setRetryManager", new Class[]{RetryManager.class});
                    if (setRetryManager != null) {
                        setRetryManager.setAccessible(true);
                        setRetryManager.invoke(controller, new Object[]{new ImageRetryManager()});
                    }
                } catch (NoSuchMethodException e) {
                } catch (InvocationTargetException e2) {
                } catch (IllegalAccessException e3) {
                }
            }
        }
    }
}
