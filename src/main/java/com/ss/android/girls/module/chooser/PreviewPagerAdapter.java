/*
 * Supplies one zoomable photo page per media item, loading each local file through Fresco scaled
 * to the screen width. addItems appends the items, and instantiateItem builds each page on demand.
 * The page view itself serves as the page key, which isViewFromObject and destroyItem both rely
 * on.
 */
package com.ss.android.girls.module.chooser;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.image.photodraweeview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    /**
     * Items only grow; each addItems call appends after the existing ones.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();
    private Context context;
    /**
     * Read once at construction and used for both resize bounds.
     */
    private int screenWidth;

    public PreviewPagerAdapter(Context context) {
        this.context = context;
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    public void addItems(List<MediaItem> items) {
        this.mediaItems.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mediaItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own view, so an identity check is enough.
        return view == o;
    }

    public View createPageView(ViewGroup container, int position) {
        PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sets the whole container, not just this page, to a hardware layer, and does so again for
        // every page created.
        ViewCompat.setLayerType(container, ViewCompat.LAYER_TYPE_HARDWARE, null);
        // The path becomes a file URI. Decoding is downsampled toward a square of screenWidth on
        // each side, e.g. 1080 by 1080 on a 1080-pixel-wide screen.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + mediaItems.get(position).getPath()))
                .setResizeOptions(new ResizeOptions(screenWidth, screenWidth)).build();
        // The controller listener reports the final image size back to this same photo view.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(photoView.getController())
                .setImageRequest(request)
                .setControllerListener(new PhotoLoadListener(this, photoView))
                .build();
        photoView.setController(controller);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    public MediaItem getItem(int position) {
        // Positions past the end give null instead of throwing; negative positions still throw.
        return position < mediaItems.size() ? mediaItems.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The object is always the view that instantiateItem returned.
        container.removeView((View) object);
    }
}
