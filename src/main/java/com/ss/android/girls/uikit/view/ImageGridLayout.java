/*
 * Arranges image child views in a grid of equal fixed-size cells. onMeasure picks one cell size,
 * measures every child to exactly that size and stores each child's top-left offset in its
 * GridLayoutParams; onLayout then places children at those offsets. Cell width comes from the
 * screen width and column spacing, capped by maxItemSize, and cell height from the ratio given to
 * setAspectRatio. Four children form a 2x2 block, and a single child with a known imageWidth and
 * imageHeight is sized to that image's shape instead. The overrides of checkLayoutParams and
 * generateLayoutParams make sure every child carries GridLayoutParams.
 */
package com.ss.android.girls.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageGridLayout extends ViewGroup {
    /**
     * Static Robust redirect consulted by the PatchProxy.isSupport checks in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Width-to-height ratio of each cell; 0 (unset) or a value within 0.000001 of 1 gives square
     * cells.
     */
    private double ratio;
    protected int rowSpacing = 10;
    protected int columnSpacing = 10;
    /**
     * Cells per row, used only to wrap rows in onMeasure; four children lower it to 2 for that
     * pass. The cell-width formula divides by a fixed 3, so changing this alone does not resize
     * cells.
     */
    protected int columnCount = 3;
    /**
     * Upper bound on cell width in pixels; the constructor replaces 0 with 180.
     */
    protected int maxItemSize = 0;
    /**
     * Together with half the screen width, caps the longer side of a lone image; the constructor
     * sets it to screenWidth.
     */
    protected int singleMaxWidth = 0;
    /**
     * Horizontal space subtracted from screenWidth before it is split into cells; the constructor
     * forces it to 0.
     */
    protected int leftOffset = 0;
    protected int screenWidth = 0;
    /**
     * Pixel size of the single image; only when both imageWidth and imageHeight are positive and
     * there is exactly one child does onMeasure size that child to this shape.
     */
    protected int imageWidth = 0;
    protected int imageHeight = 0;

    public ImageGridLayout(Context context) {
        this(context, null);
    }

    public ImageGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs after the field initializers, so the checks below see the defaults: maxItemSize becomes
     * 180, singleMaxWidth the display width in pixels, and leftOffset ends at 0. No custom
     * attributes are read from attrs.
     */
    public ImageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (leftOffset < 0) {
            leftOffset = 0;
        }
        if (maxItemSize <= 0) {
            maxItemSize = 180;
        }
        singleMaxWidth = screenWidth;
        leftOffset = 0;
    }

    /**
     * Stores ratioWidth / ratioHeight; for example (4, 3) gives 1.333, turning 180-wide cells into
     * 135-tall ones. A negative argument leaves the previous ratio in place, and the new one
     * applies from the next measure pass.
     */
    public void setAspectRatio(int ratioWidth, int ratioHeight) {
        if (ratioWidth >= 0 && ratioHeight >= 0) {
            ratio = ((double) (ratioWidth)) / (double) ratioHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When Robust reports a patch for this method, the patched code handles the call and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 2425, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 2425, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        
        int pWidth = MeasureSpec.getSize(widthMeasureSpec);
        int pWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int pHeight = MeasureSpec.getSize(heightMeasureSpec);
        int pHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightOffset = 0;
        int widthOffset = 0;

        int swidth = 0;
        int sheight = 0;
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();

        // Under UNSPECIFIED the view measures 0 wide; the cell layout itself does not depend on
        // this width.
        int availableWidth = pWidthMode == MeasureSpec.UNSPECIFIED ? 0 : pWidth;

        int n = this.columnCount;
        // Example: screenWidth 1080, leftOffset 0, columnSpacing 10 gives (1080 - 20) / 3 = 353,
        // capped to maxItemSize 180.
        swidth = Math.min((screenWidth - leftOffset - 2 * columnSpacing) / 3, maxItemSize);
        if (ratio > 0 && Math.abs(ratio - 1) > 0.000001) {
            sheight = (int) (swidth / ratio);
        } else {
            sheight = swidth;
        }
        int sWidth = swidth;
        int sHeight = sheight;
        int childCount = getChildCount();
        // Four images wrap two per row into a 2x2 block instead of a row of 3 plus 1.
        if(childCount == 4){
            n = 2;
        }

        // Example with screenWidth 1080: maxSize = min(540, 1080) = 540 and minSize 180; an
        // 800x400 image gets 540x270, while a 1000x100 image would be 54 tall and is raised to
        // 180. This branch ignores ratio and maxItemSize.
        if (childCount == 1 && imageWidth > 0 && imageHeight > 0) {
            int maxSize = Math.min(screenWidth / 2, singleMaxWidth);
            int minSize = maxSize / 3;
            if (imageWidth >= imageHeight) {
                sWidth = maxSize;
                sHeight = Math.max(minSize, maxSize * imageHeight / imageWidth);
            } else if (imageWidth < imageHeight) {
                sWidth = Math.max(minSize, maxSize * imageWidth / imageHeight);
                sHeight = maxSize;
            }
        }

        int childWidthMeaureSpec = MeasureSpec.makeMeasureSpec(sWidth, MeasureSpec.EXACTLY);
        int childHeightMeaureSpec = MeasureSpec.makeMeasureSpec(sHeight, MeasureSpec.EXACTLY);
        int countInRow = 0;
        // height of the row still being filled; starts with the cell height
        int measuredHeight = sHeight;
        //加上左偏移量
        widthOffset += paddingLeft;
        heightOffset += paddingTop;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            GridLayoutParams glp = (GridLayoutParams) child.getLayoutParams();
            // Every child is forced to exactly sWidth x sHeight, so measuredHeight equals sHeight
            // for each one.
            child.measure(childWidthMeaureSpec, childHeightMeaureSpec);
            measuredHeight = child.getMeasuredHeight();

            // Row spacing goes above each row except the first.
            if (i > 0 && countInRow == 0) {
                heightOffset += rowSpacing;
            }
            // Offsets are relative to this view and include padding; onLayout reads them back, so
            // it relies on a measure pass having run first.
            glp.left = widthOffset;
            glp.top = heightOffset;
            ++countInRow;
            // Row complete: move down by its height and return x to the left padding; zeroing
            // measuredHeight keeps a full last row from being added twice below.
            if (countInRow >= n) {
                heightOffset += measuredHeight;
                measuredHeight = 0;
                countInRow = 0;
                widthOffset = paddingLeft;
            } else {
                widthOffset += sWidth;
                widthOffset += columnSpacing;
            }
        }

        // Adds the height of a partly filled last row. With no children measuredHeight still holds
        // its initial sHeight, so an empty grid measures one cell tall plus padding.
        if (measuredHeight > 0) {
            heightOffset += measuredHeight;
        }

        //测量自己高度
        int realPWidth = availableWidth;
        int realPHeight = 0;
        // UNSPECIFIED uses the content height, AT_MOST clamps it to the parent's limit, and
        // EXACTLY takes the parent's size even if the rows overflow it or leave space.
        if (pHeightMode == MeasureSpec.UNSPECIFIED) {
            realPHeight = heightOffset + getPaddingBottom();
        } else if (pHeightMode == MeasureSpec.AT_MOST) {
            realPHeight = Math.min(pHeight, heightOffset + getPaddingBottom());
        } else {
            realPHeight = pHeight;
        }


        setMeasuredDimension(realPWidth, realPHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, 2426, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, 2426, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE);
            return;
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            GridLayoutParams glp = (GridLayoutParams) child.getLayoutParams();
            // l, t, r and b are unused because the stored offsets are already relative to this
            // view.
            child.layout(glp.left, glp.top, glp.left + child.getMeasuredWidth(), glp.top + child.getMeasuredHeight());
        }
    }

    /**
     * Rejecting other types makes ViewGroup convert them through generateLayoutParams, which keeps
     * the casts in onMeasure and onLayout valid.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof GridLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return newDefaultLayoutParams();
    }

    public GridLayoutParams newDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2427, new Class[0], GridLayoutParams.class)) {
            return (GridLayoutParams) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2427, new Class[0], GridLayoutParams.class);
        }
        
        return new GridLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public GridLayoutParams newLayoutParams(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, quickRedirect, false, 2428, new Class[]{AttributeSet.class}, GridLayoutParams.class)) {
            return (GridLayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, quickRedirect, false, 2428, new Class[]{AttributeSet.class}, GridLayoutParams.class);
        }
        
        return new GridLayoutParams(getContext(), attrs);
    }

    public GridLayoutParams newLayoutParams(ViewGroup.LayoutParams p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, quickRedirect, false, 2429, new Class[]{LayoutParams.class}, GridLayoutParams.class)) {
            return (GridLayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, quickRedirect, false, 2429, new Class[]{LayoutParams.class}, GridLayoutParams.class);
        }
        
        // Copies only width and height from p.
        return new GridLayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newLayoutParams(attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return newLayoutParams(p);
    }

    /**
     * Layout params holding the child's position as computed in onMeasure.
     */
    public static class GridLayoutParams extends ViewGroup.LayoutParams {

        public int left;
        public int top;

        public GridLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public GridLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
