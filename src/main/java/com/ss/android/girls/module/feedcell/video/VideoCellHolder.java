/*
 * Binds a video feed cell: on init it looks up the cover, background, play button and end-of-video
 * share panel and attaches the inherited click listener to them; on bind it scales the cover to
 * the screen width and, for portrait videos, loads the cover again through Fresco to produce a
 * blurred background. Clicks and refreshes forward the cell id, type and scaled size to the
 * presenter with this holder as the FeedVideoCallback, whose methods toggle the play button and
 * end panel. onInit must run before onBindCell, since binding uses the views and screenWidth it
 * sets.
 */
package com.ss.android.girls.module.feedcell.video;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.feedcell.FeedActionCallback;
import com.ss.android.girls.mi.feedcell.FeedCellActions;
import com.ss.android.girls.mi.feedcell.FeedVideoCallback;
import com.ss.android.girls.mi.feedcell.cells.CellListener;
import com.ss.android.girls.mi.feedcell.cells.VideoCell;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.feedcell.R;
import com.ss.android.girls.uikit.image.DraweeImageLoader;
import com.ss.android.girls.uikit.image.ImageRequestOptions;
import com.ss.android.image.ImageInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCellHolder extends FeedCellViewHolder implements CellListener, FeedVideoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleDraweeView videoCover;
    private ImageView playButton;
    /**
     * Package-private because SetBackgroundRunnable sets the blurred background on it; it is also
     * the view passed to every presenter call.
     */
    View backgroundView;
    /**
     * Hold the cover's display size after onBindCell scales it, not the raw video size; these are
     * the values the presenter receives.
     */
    private int videoWidth;
    private int videoHeight;
    private View videoEndView, replayView, wechatShareView, momentsShareView, qqShareView, weiboShareView;
    /**
     * After each visibility change this holds the cell id, which the next bindVideo call receives;
     * it starts at 0.
     */
    private long playPosition;

    /**
     * Holds the most recent cover request started by loadCover.
     */
    private DataSource<CloseableReference<CloseableImage>> imageDataSource;
    /**
     * One subscriber per holder, reused for every cover load, so each result is posted back to
     * this holder.
     */
    private BaseBitmapDataSubscriber coverSubscriber = new CoverBitmapSubscriber(this);

    public VideoCellHolder(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1660, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1660, new Class[0], Void.TYPE);
            return;
        }
        super.onInit();

        // onBindCell depends on these views and on screenWidth, so they must be looked up here
        // before any bind.
        backgroundView = itemView.findViewById(R.id.background);
        backgroundView.setOnClickListener(clickListener);
        backgroundView.setClickable(true);

        videoCover = (SimpleDraweeView) itemView.findViewById(R.id.video_cover);
        videoCover.setOnClickListener(clickListener);
        playButton = (ImageView) itemView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(clickListener);
        // Uses the system display metrics, so this is the full device width in pixels, not the
        // width of parent.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        initViews();
    }

    private int screenWidth;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the holder.
     */
    Handler handler = new Handler();

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1661, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1661, new Class[0], Void.TYPE);
            return;
        }

        videoEndView = itemView.findViewById(R.id.video_end_view);
        replayView = itemView.findViewById(R.id.tv_replay);
        wechatShareView = itemView.findViewById(R.id.tv_share_wechat);
        momentsShareView = itemView.findViewById(R.id.tv_share_moments);
        qqShareView = itemView.findViewById(R.id.tv_share_qq);
        weiboShareView = itemView.findViewById(R.id.tv_share_weibo);
        replayView.setOnClickListener(clickListener);
        wechatShareView.setOnClickListener(clickListener);
        momentsShareView.setOnClickListener(clickListener);
        qqShareView.setOnClickListener(clickListener);
        weiboShareView.setOnClickListener(clickListener);
    }


    @Override
    public void onBindCell(BaseCell data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 1662, new Class[]{BaseCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 1662, new Class[]{BaseCell.class}, Void.TYPE);
            return;
        }
        // Reset the end panel and play button because a holder bound again may still show the
        // state of its previous cell.
        videoEndView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        // Only VideoCell data may reach this holder; any other cell throws ClassCastException
        // here.
        VideoCell videoCell = (VideoCell) data;
        ImageInfo coverImage = videoCell.getCoverImage();
        // Without a cover image the sizes and layout params keep their previous values and no blur
        // load starts.
        if (coverImage != null) {
            videoWidth = videoCell.getWidth();
            videoHeight = videoCell.getHeight();

            // Scale the cover to the screen width, keeping its aspect ratio
            int width = screenWidth;
            int height;
            // Example with screenWidth 1080: a 720x1280 video gets a 607x1080 cover inside a
            // 1080x1080 background, leaving room on both sides for the blurred copy.
            if (videoHeight > videoWidth) {
                videoWidth = (int) (screenWidth * 1.0 * videoWidth / videoHeight);
                videoHeight = screenWidth;
                height = screenWidth;
            } else {
                // A 1280x720 video gets a 1080x607 cover and a background of the same size; a
                // square video also lands here and fills 1080x1080. If both sizes are 0, 0.0/0 is
                // NaN and the int cast gives 0.
                videoHeight = (int) (screenWidth * 1.0 * videoHeight / videoWidth);
                videoWidth = screenWidth;
                height = videoHeight;
            }
            ViewGroup.LayoutParams backgroundParams = backgroundView.getLayoutParams();
            backgroundParams.width = width;
            backgroundParams.height = height;
            backgroundView.setLayoutParams(backgroundParams);
            ViewGroup.LayoutParams videoParams = videoCover.getLayoutParams();
            videoParams.width = videoWidth;
            videoParams.height = videoHeight;
            videoCover.setLayoutParams(videoParams);

            // The resize options ask the pipeline to decode at the scaled cover size rather than
            // the source resolution.
            DraweeImageLoader.bindImageWithOptions(videoCover, coverImage, ImageRequestOptions.create().setResizeOptions2(new ResizeOptions(videoWidth, videoHeight)), null);
            String coverUrl = ImageInfo.getUrlFromImageInfo(coverImage, !TextUtils.isEmpty(coverImage.mUri));

            // Portrait covers get a blurred copy as the background
            if (videoHeight > videoWidth) {
                loadCover(coverUrl);
            }
        }
    }

    /**
     * Static, so every VideoCellHolder shares one background thread and blur jobs run one at a
     * time in request order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private void loadCover(String coverUrl) {
        if (PatchProxy.isSupport(new Object[]{coverUrl}, this, changeQuickRedirect, false, 1663, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coverUrl}, this, changeQuickRedirect, false, 1663, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty URL starts nothing.
        if (!TextUtils.isEmpty(coverUrl)) {
            // Auto-rotation applies the image's orientation metadata before the bitmap reaches the
            // blur step.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl)).setAutoRotateEnabled(true).build();
            imageDataSource =
                    Fresco.getImagePipeline()
                            .fetchDecodedImage(imageRequest, activity);
            // The decoded bitmap is delivered to coverSubscriber on the shared executor, off the
            // main thread, where the blur runs.
            imageDataSource.subscribe(coverSubscriber, executor);
        }
    }

    @Override
    public void onVisibleChanged(boolean isCurrentVisible) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(isCurrentVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1664, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCurrentVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1664, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        super.onVisibleChanged(isCurrentVisible);
        // Runs for both true and false; the first call passes playPosition 0, later calls pass the
        // id stored by the previous one.
        presenter.bindVideo(activity, backgroundView, cellData.getId(), playPosition);
        playPosition = cellData.getId();
    }

    @Override
    public void onStateChanged(boolean isPause) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1665, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1665, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        super.onStateChanged(isPause);
        // Unbinds the cell's video whether isPause is true or false.
        presenter.unbindVideo(activity, cellData.getId());
    }


    @Override
    public void onItemClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1666, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1666, new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.onItemClick(v);
        int id = v.getId();
        // Cover, background and play button all start the same presenter call with the scaled
        // sizes from onBindCell, so a click before any bind with a cover passes 0 or earlier
        // sizes.
        if (id == R.id.video_cover) {
            presenter.clickCover(activity, backgroundView, cellData.getId(), cellData.getType(), videoWidth, videoHeight, com.bytedance.common.utility.k.a(activity), this);
        } else if (id == R.id.background) {
            presenter.clickCover(activity, backgroundView, cellData.getId(), cellData.getType(), videoWidth, videoHeight, com.bytedance.common.utility.k.a(activity), this);
        } else if (id == R.id.btn_play) {
            presenter.clickCover(activity, backgroundView, cellData.getId(), cellData.getType(), videoWidth, videoHeight, com.bytedance.common.utility.k.a(activity), this);
        } else if (id == R.id.tv_replay) {
            // The end panel is hidden first; the play button is left as it was.
            videoEndView.setVisibility(View.INVISIBLE);
            presenter.replayVideo();
        } else if (id == R.id.tv_share_wechat) {
            // Each share button passes its own number together with a new listener holding the
            // cell, presenter and adapter position at click time.
            shareWith(1, new ShareListener((VideoCell) cellData, presenter, getAdapterPosition()));
        } else if (id == R.id.tv_share_moments) {
            shareWith(4, new ShareListener((VideoCell) cellData, presenter, getAdapterPosition()));
        } else if (id == R.id.tv_share_qq) {
            shareWith(3, new ShareListener((VideoCell) cellData, presenter, getAdapterPosition()));
        } else if (id == R.id.tv_share_weibo) {
            shareWith(2, new ShareListener((VideoCell) cellData, presenter, getAdapterPosition()));
        }
    }

    @Override
    public int getLayoutId() {
        // Returns the view type 5 that CellHolderFactory maps to this class, not a layout
        // resource; getLayoutRes supplies the layout.
        return 5;
    }

    /**
     * Snapshot of cell, presenter and adapter position taken when a share button is clicked.
     */
    private class ShareListener implements FeedActionCallback {
        private VideoCell item;
        private FeedCellActions presenter;
        private int position;

        private ShareListener(VideoCell item, FeedCellActions presenter, int position) {
            this.item = item;
            this.presenter = presenter;
            this.position = position;
        }

        @Override
        public void onResult(long itemId, int groupId, boolean success, Object... args) {
        }
    }

    public static int getLayoutRes() {
        return R.layout.item_video;
    }

    @Override
    public void onPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1667, new Class[0], Void.TYPE);
            return;
        }
        // Playback start restores the same state onBindCell resets to: end panel hidden, play
        // button shown.
        videoEndView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1668, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1668, new Class[0], Void.TYPE);
            return;
        }
        // The only callback that shows the end panel with its replay and share buttons, hiding the
        // play button.
        videoEndView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1669, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1669, new Class[0], Void.TYPE);
            return;
        }
        // Completion returns to the bound state rather than showing the end panel.
        videoEndView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1670, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1670, new Class[0], Void.TYPE);
            return;
        }
        // Same arguments as a cover click but through autoPlay, again passing this holder as the
        // FeedVideoCallback.
        presenter.autoPlay(activity, backgroundView, cellData.getId(), cellData.getType(), videoWidth, videoHeight, com.bytedance.common.utility.k.a(activity), this);
    }
}
