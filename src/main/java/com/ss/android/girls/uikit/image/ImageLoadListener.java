/*
 * Reacts to the end of one page's image load, which ImagePagerAdapter.bindHolder starts with this
 * listener and that page's holder. On success it hides the page's spinner, passes the decoded
 * image's size to the photo view and re-enables the dialog's save button, which bindHolder
 * disabled when the load began. On failure it only hides the spinner, so the save button stays
 * disabled.
 */
package com.ss.android.girls.uikit.image;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Reaches the owning dialog through adapter.dialog.
     */
    final LargeImageDialog.ImagePagerAdapter adapter;
    final LargeImageDialog.ImageHolder holder;

    ImageLoadListener(LargeImageDialog.ImagePagerAdapter adapter, LargeImageDialog.ImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
        
        if (PatchProxy.isSupport(new Object[]{id, imageInfo, animatable}, this, changeRedirect, false, 2363, new Class[]{String.class, com.facebook.imagepipeline.image.ImageInfo.class, Animatable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo, animatable}, this, changeRedirect, false, 2363, new Class[]{String.class, com.facebook.imagepipeline.image.ImageInfo.class, Animatable.class}, Void.TYPE);
            return;
        }
        
        super.onFinalImageSet(id, imageInfo, animatable);
        holder.progressBar.setVisibility(View.GONE);
        // Takes the size from the decoded image, not from the page's ImageInfo that bindHolder
        // used for layout.
        holder.photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
        // The save button is shared by all pages, so a load finishing on any page enables it.
        adapter.dialog.setViewEnabled(adapter.dialog.saveButton, true);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        
        if (PatchProxy.isSupport(new Object[]{id, throwable}, this, changeRedirect, false, 2364, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, throwable}, this, changeRedirect, false, 2364, new Class[]{String.class, Throwable.class}, Void.TYPE);
            return;
        }
        
        super.onFailure(id, throwable);
        holder.progressBar.setVisibility(View.GONE);
    }
}
