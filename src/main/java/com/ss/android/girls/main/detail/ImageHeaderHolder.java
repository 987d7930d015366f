/*
 * Builds the image header of a detail page. For an image item with at least one image, it replaces
 * the container's content with an image pager, adding one indicator view per image when there is
 * more than one. It also precomputes a height for each page. The heights list is shared by the
 * pager, which sizes its children from it, and by the adapter, which lays out each page at that
 * height. A page-change listener receives the indicators, and the pager opens at the position
 * given to the constructor.
 */
package com.ss.android.girls.main.detail;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.item.model.bean.FeedItem;
import com.ss.android.girls.mi.item.model.bean.ImageItem;
import com.ss.android.girls.uikit.view.AdaptiveViewPager;
import com.ss.android.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageHeaderHolder implements DetailView {
    public static ChangeQuickRedirect changeQuickRedirect;

    Activity activity;
    private ViewGroup container;
    private int currentPosition;

    public ImageHeaderHolder(Activity activity, ViewGroup container, int currentPosition) {
        this.activity = activity;
        this.container = container;
        this.currentPosition = currentPosition;
    }

    @SuppressWarnings("unused")
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 展示Item
     *
     * @param item 数据
     */
    @Override
    public void showItem(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 530,
                new Class[]{FeedItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 530,
                    new Class[]{FeedItem.class}, void.class);
            return;
        }
        // Other item types, and image items whose image list is empty, leave the container
        // untouched.
        if (item instanceof ImageItem && !CollectionUtils.isEmpty(((ImageItem) item).getImages())) {
            List<ImageInfo> images = ((ImageItem) item).getImages();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // 默认值
            int defaultHeight = (int) DimenUtils.dipToPx(activity, 450);
            // Clearing first means a repeated call replaces the header instead of stacking a
            // second inflated layout.
            container.removeAllViews();
            View view = inflater.inflate(R.layout.layout_detail_image_header, container, true);
            // The array is sized for every image but filled only when there are at least two. With
            // a single image its one slot stays null and no indicator is added.
            View[] indicators = new View[images.size()];
            if (images.size() > 1) {
                LinearLayout indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_indicator);
                for (int i = 0; i < images.size(); i++) {
                    indicators[i] = inflater.inflate(R.layout.indicator_image_pager, indicatorLayout, false);
                    indicatorLayout.addView(indicators[i]);
                }
                // The first indicator starts selected, matching page 0.
                indicators[0].setSelected(true);
            }
            AdaptiveViewPager pager = (AdaptiveViewPager) view.findViewById(R.id.image_pager);
            List<Integer> heights = new ArrayList<>();
            for (ImageInfo imageInfo : images) {
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                // Each height scales the screen width by the image's aspect ratio and is capped at
                // a 9:16 portrait frame; images without a positive size use 450dp. On a
                // 1080px-wide screen, an 800x600 image gives 810px, while a 1000x2000 image would
                // give 2160px and is capped at 1920px.
                int height = imageInfo.mWidth <= 0 || imageInfo.mHeight <= 0
                        ? defaultHeight
                        : Math.min((int) (1.0d * width / imageInfo.mWidth * imageInfo.mHeight), (int) (width / 9.0 * 16));
                heights.add(height);
            }
            pager.setAllChildrenHeight(heights);
            pager.setAdapter(new ImagePagerAdapter(this, images, heights));
            // The listener is added before setCurrentItem, so it is already attached when the
            // pager moves to the start position.
            pager.addOnPageChangeListener(new IndicatorPageListener(this, images, indicators));
            pager.setCurrentItem(currentPosition);
        }
    }
}
