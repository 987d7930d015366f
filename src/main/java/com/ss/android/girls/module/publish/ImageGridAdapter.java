/*
 * Backs a RecyclerView grid of picked images, each stored as a Pair. The first value is the file
 * path that is displayed; the second is returned by getPaths and handed to the postprocessor.
 * Until maxCount images are held, an extra trailing cell acts as the add button, and getItemCount,
 * onBindViewHolder and removeItem all account for it. Cells get RemoveClickListener and
 * ItemClickListener instances, whose picker callbacks send new lists back through setItems.
 */
package com.ss.android.girls.module.publish;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.girls.uikit.image.GiantImageProcessor;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    /**
     * When PatchProxy.isSupport reports a patch through this field, the guarded methods hand the
     * call to PatchProxy.accessDispatch and skip their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty and only shrinks through removeItem or is replaced through setItems with at
     * most maxCount entries.
     */
    private List<Pair<String, String>> items = new ArrayList<>();
    /**
     * Package-private so that ItemClickListener can pass maxCount and activity on to the picker
     * calls.
     */
    int maxCount;
    Activity activity;
    private int itemWidth;
    private int itemHeight;

    public ImageGridAdapter(Activity activity, int maxCount) {
        this.maxCount = maxCount;
        this.activity = activity;
        itemWidth = activity.getResources().getDimensionPixelSize(R.dimen.image_grid_view_width);
        itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.image_grid_view_height);
    }

    public void setItems(List<Pair<String, String>> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 1679, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 1679, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A list longer than maxCount is dropped with no change and no notification. The old cell
        // count is read before clear because getItemCount is derived from items. With maxCount 9,
        // going from 3 items (4 cells) to 5 items notifies removal of 4 and insertion of 6.
        if (items.size() <= maxCount) {
            int itemCount = getItemCount();
            this.items.clear();
            this.items.addAll(items);
            notifyItemRangeRemoved(0, itemCount);
            notifyItemRangeInserted(0, getItemCount());
        }
    }


    public void removeItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1681, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1681, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        // A grid that was full gets its add cell back at the end.
        if (items.size() == maxCount - 1) {
            // With maxCount 9 and 9 items there are 9 cells. Removing one leaves 8 items, so the
            // add cell is inserted at index 8.
            notifyItemInserted(items.size());
        }
    }

    public String[] getPaths() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0], String[].class);
        }
        // Order follows the grid, so the array length equals the add cell's position whenever that
        // cell is shown.
        String[] paths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            paths[i] = items.get(i).second;
        }
        return paths;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached to parent, because RecyclerView attaches it
        // itself.
        return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1683, new Class[]{ViewGroup.class, Integer.TYPE}, ImageViewHolder.class) ? (ImageViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1683, new Class[]{ViewGroup.class, Integer.TYPE}, ImageViewHolder.class) : new ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1684, new Class[]{ImageViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1684, new Class[]{ImageViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every position is an image cell when the grid is full; otherwise every position except
        // the last is.
        if (items.size() == maxCount || position != getItemCount() - 1) {
            // Decoding is capped at the cell size, while the postprocessor receives the screen
            // width for both of its size arguments.
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + items.get(position).first))
                    .setResizeOptions(new ResizeOptions(itemWidth, itemHeight))
                    .setPostprocessor(new GiantImageProcessor(screenWidth, screenWidth, items.get(position).second))
                    .build();
            // Passing the old controller lets Fresco reuse it when a recycled holder is rebound.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(holder.getImageView().getController()).setImageRequest(request).build();
            holder.getImageView().setController(controller);
            holder.getRemoveView().setVisibility(View.VISIBLE);
            // The listener keeps the holder rather than the position, so the position is read at
            // tap time.
            holder.getRemoveView().setOnClickListener(new RemoveClickListener(this,holder));
        } else {
            // The last cell is the "add image" button while the grid is not full.
            holder.getImageView().setImageURI(Uri.parse("res://" + activity.getPackageName() + "/" + R.drawable.ic_add_image));
            holder.getRemoveView().setVisibility(View.INVISIBLE);
        }
        holder.getImageView().setOnClickListener(new ItemClickListener(this,holder));
    }

    @Override
    public int getItemCount() {
        // 4 items with maxCount 9 give 5 cells, and 9 items give 9 cells.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1685, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1685, new Class[0], Integer.TYPE)).intValue() : this.items.size() == this.maxCount ? this.items.size() : this.items.size() + 1;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imageView;
        private ImageView removeView;

        public SimpleDraweeView getImageView() {
            return this.imageView;
        }

        public ImageView getRemoveView() {
            return this.removeView;
        }

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            removeView = (ImageView) itemView.findViewById(R.id.iv_remove);
        }
    }
}
