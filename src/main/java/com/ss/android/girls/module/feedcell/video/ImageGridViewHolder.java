/*
 * Shows one or more images of a MultiImageCell in a MultiImageGrid. onInit computes pixel sizes
 * from the system display metrics. onBindCell then picks a layout for a single image or for
 * several. Taps on an image open the detail page at that image's index, and a tap on the grid
 * itself opens it at index 0.
 */
package com.ss.android.girls.module.feedcell.video;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.girls.mi.feedcell.cells.MultiImageCell;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.feedcell.R;
import com.ss.android.girls.uikit.view.MultiImageGrid;
import com.ss.android.image.ImageInfo;

import java.util.List;

public class ImageGridViewHolder extends FeedCellViewHolder {

    private ViewGroup imageHolder;
    private MultiImageGrid imageGrid;
    private int gridWidth;
    private int gridSpacing;
    private int gridPadding;

    public ImageGridViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void onInit() {
        super.onInit();
        imageHolder = (ViewGroup) itemView.findViewById(R.id.image_holder);
        imageGrid = (MultiImageGrid) itemView.findViewById(R.id.multi_image_view);
        imageGrid.setMultiImageItemOnClickListener(new ImageItemClickListener());
        imageGrid.setOnClickListener(clickListener);

        // Resources.getSystem() gives the device screen metrics. With a density of 3, padding is
        // 45px and spacing is 9px.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        gridPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
        gridWidth = displayMetrics.widthPixels;
        gridSpacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
    }

    private class ImageItemClickListener implements MultiImageGrid.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            openDetail(0, false, position);
        }
    }

    @Override
    public void onBindCell(BaseCell cellData) {
        if(cellData instanceof MultiImageCell){
            List<ImageInfo> images = ((MultiImageCell)cellData).getImages();
            // A single image fills the full screen width with no padding.
            if(images != null && images.size() == 1){
                ImageInfo image = images.get(0);
                int width = image.mWidth;
                int height = image.mHeight;

                // The height is capped at the width, so a single image is at most square. For
                // example, 600x900 becomes 600x600.
                if(height > width){
                    height = width;
                }
                imageHolder.setPadding(0, 0, 0, 0);
                imageGrid.setItemSize(gridWidth, gridSpacing);

                // A zero size would give a zero aspect ratio, so it becomes 1x1. For example,
                // 0x400 first becomes 0x0 by the cap, and then 1x1.
                if(width == 0 || height == 0){
                    height = width = 1;
                }

                imageGrid.bindImages(images, images, null, width, height);
            }else{
                // A null list or a list of several images lands here. The grid is padded on the
                // left, top and right, and its width is reduced by both side paddings. For
                // example, 1080 - 2*45 = 990px.
                imageHolder.setPadding(gridPadding,gridPadding,gridPadding, 0);
                imageGrid.updateWidth(gridWidth - (2 * gridPadding), gridSpacing);
                imageGrid.bindImages(images, images, null, 1, 1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Matches the entry 3 in ViewTypeRegistry.
        return 3;
    }

    public static int getLayoutId4() {
        return R.layout.item_multi_image;
    }

    @Override
    public void onItemClick(View v) {
            if(v.getId() == R.id.multi_image_view){
                openDetail(0, false, 0);
            }
    }
}
