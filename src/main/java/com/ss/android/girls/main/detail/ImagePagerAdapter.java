/*
 * Supplies the pages of the detail image header: one drawee view per image, sized to the screen
 * width and the height precomputed for that position. Images with no known size are bound without
 * request options. Images taller than 9:16 are resized and cut, centred, to a 9:16 frame, and the
 * remaining images are only resized. Each page gets a click listener that opens the large-image
 * viewer at its position, and pages are added to and removed from the pager's container as the
 * pager asks.
 */
package com.ss.android.girls.main.detail;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.uikit.image.CutLongImageProcessor;
import com.ss.android.girls.uikit.image.DraweeImageLoader;
import com.ss.android.girls.uikit.image.ImageRequestOptions;
import com.ss.android.image.ImageInfo;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The owning header holder, whose activity is used here to create views and by the click
     * listener to open the viewer.
     */
    final ImageHeaderHolder owner;
    final List images;
    /**
     * Page heights run parallel to images, index for index, and both are read by position, so the
     * two lists must have the same length.
     */
    final List heights;

    ImagePagerAdapter(ImageHeaderHolder owner, List images, List heights) {
        this.owner = owner;
        this.images = images;
        this.heights = heights;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 526, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 526,
                    new Class[0], int.class);
        }
        // The page count comes from the images list alone.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its own view, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, position}, this, changeQuickRedirect, false, 527,
                new Class[]{ViewGroup.class, int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, position}, this, changeQuickRedirect, false, 527,
                    new Class[]{ViewGroup.class, int.class}, Object.class);
        }
        SimpleDraweeView imgView = new SimpleDraweeView(owner.activity);
        GenericDraweeHierarchy hierarchy = imgView.getHierarchy();
        // A grey background and a centred placeholder show until the image arrives.
        hierarchy.setBackgroundImage(new ColorDrawable(Color.parseColor("#aeaeae")));
        hierarchy.setPlaceholderImage(R.drawable.ic_image_placeholder, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
        ImageInfo imageInfo = (ImageInfo) images.get(position);
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // This is the same height list the pager was given, so each page view matches the pager's
        // child size.
        int height = (Integer) heights.get(position);
        // Branch on the image's known size. For 1000x2000, 2000*9 = 18000 exceeds 1000*16 = 16000,
        // so the long-image path runs and the cut height is (int)(1000/9.0*16) = 1777. An 800x600
        // image takes the plain resize path.
        if (imageInfo.mWidth <= 0 || imageInfo.mHeight <= 0) {
            DraweeImageLoader.bindImageWithOptions(imgView, imageInfo, null, null);
        } else if (imageInfo.mHeight * 9 > imageInfo.mWidth * 16) {
            // 长图：按 9:16 的比例截取显示
            DraweeImageLoader.bindImageWithOptions(
                    imgView,
                    imageInfo,
                    ImageRequestOptions.create()
                            .setResizeOptions2(new ResizeOptions(width, height))
                            .setPostprocessor2(new CutLongImageProcessor((int) (imageInfo.mWidth / 9.0 * 16), imageInfo.mUri, Gravity.CENTER)),
                    null);
        } else {
            DraweeImageLoader.bindImageWithOptions(
                    imgView,
                    imageInfo,
                    ImageRequestOptions.create()
                            .setResizeOptions2(new ResizeOptions(width, height)),
                    null);
        }
        // The page is added with explicit layout params of screen width by precomputed height.
        container.addView(imgView, new ViewGroup.LayoutParams(width, height));
        // Each page gets its own listener holding its position, so the viewer opens at the tapped
        // image.
        imgView.setOnClickListener(new ImageClickListener(this, position));
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, position, object}, this, changeQuickRedirect, false, 528,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{container, position, object}, this, changeQuickRedirect, false, 528,
                    new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
            return;
        }
        // The object is the view returned by instantiateItem, so removing it undoes exactly what
        // that method added.
        container.removeView((View) object);
    }
}
