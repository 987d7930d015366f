/*
 * Passes the loaded image's width and height to the zoomable photo view once the final image
 * arrives, so the view can match its scaling to the picture.
 */
package com.ss.android.girls.module.chooser;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ss.android.image.photodraweeview.PhotoDraweeView;

public class PhotoLoadListener extends BaseControllerListener<ImageInfo> {

    final PhotoDraweeView photoView;
    final PreviewPagerAdapter adapter;

    PhotoLoadListener(PreviewPagerAdapter adapter, PhotoDraweeView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    /**
     * Only the final image triggers the update; intermediate results are not handled here.
     */
    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
    }
}
