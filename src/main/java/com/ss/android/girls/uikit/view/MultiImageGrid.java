/*
 * Lays out feed images on top of ImageGridLayout's grid. bindImages reuses, adds or removes
 * SimpleDraweeView children to match the thumbnail count and loads each thumbnail. setItemSize or
 * updateWidth must run first, because onMeasure reads the sizes they set. A lone child with a
 * positive itemWidth is measured here at the image's own aspect ratio; every other case falls
 * through to the grid layout.
 */
package com.ss.android.girls.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.girls.uikit.image.DraweeImageLoader;
import com.ss.android.girls.uikit.image.ImageRequestOptions;
import com.ss.android.image.ImageInfo;

import java.util.List;

/**
 * Image grid of a feed cell: one image shown at the item width set by setItemSize, or several images in three
 * columns across the width set by updateWidth. A tap on an image reports its position.
 */
public class MultiImageGrid extends ImageGridLayout {
    private OnItemClickListener itemClickListener;
    /**
     * A positive value selects the single-image path in onMeasure, and updateWidth sets it to 0 so
     * the grid path is used.
     */
    private int itemWidth;

    public MultiImageGrid(Context context) {
        super(context);
    }

    public MultiImageGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setMultiImageItemOnClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A lone image fills width; spacing is kept for the rows.
     */
    public void setItemSize(int width, int spacing) {
        itemWidth = width;
        rowSpacing = spacing;
        columnSpacing = spacing;
    }

    /**
     * Several images share width in three columns of square cells with spacing between them.
     */
    public void updateWidth(int width, int spacing) {
        setAspectRatio(1, 1);
        itemWidth = 0;
        screenWidth = width;
        leftOffset = 0;
        maxItemSize = width;
        rowSpacing = spacing;
        columnSpacing = spacing;
    }

    /**
     * width and height are the image's pixel size, and onMeasure uses them for the single-image
     * aspect ratio.
     */
    public void bindImages(List<ImageInfo> thumbs, List<ImageInfo> larges, ImageRequestOptions options, int width, int height) {
        imageWidth = width;
        imageHeight = height;
        // A null list counts as empty, so every child is removed.
        int count = thumbs == null ? 0 : thumbs.size();
        // Extra children are removed from the end, so the views kept stay at the same indexes as
        // their images.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            SimpleDraweeView view;
            if (i < getChildCount()) {
                view = (SimpleDraweeView) getChildAt(i);
            } else {
                // New views are created only past the existing children; each captures its own
                // index once, which stays correct because a reused view keeps its index.
                view = new SimpleDraweeView(getContext());
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                addView(view);
            }
            // Only the thumbnails are loaded into the views.
            DraweeImageLoader.bindImageWithOptions(view, thumbs.get(i), options, null);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All four conditions are needed: one child, a lone-image width, and a known image size so
        // the division below cannot be by zero.
        if (itemWidth > 0 && getChildCount() == 1 && imageWidth > 0 && imageHeight > 0) {
            // The long cast keeps the product from overflowing; itemWidth 600 with an 800 by 1200
            // image gives 600 * 1200 / 800 = 900.
            int height = (int) ((long) itemWidth * imageHeight / imageWidth);
            View child = getChildAt(0);
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            GridLayoutParams params = (GridLayoutParams) child.getLayoutParams();
            // The lone child is placed at the padding corner through its GridLayoutParams, which
            // this method fills because it skips the grid layout.
            params.left = getPaddingLeft();
            params.top = getPaddingTop();
            setMeasuredDimension(itemWidth + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
