/*
 * Fills the video detail header for a VideoItem and drives inline playback and its play
 * statistics. showItem inflates the header, scales the cover to the screen width, starts a blur
 * fetch for portrait covers and queues an autoplay message; handleMsg turns that message into
 * VideoPlayManager.playIfUnbound. The IPlayListener callbacks toggle the end view and play button
 * and add to watchedTime and progressPct, measured from playStartTime, and reportVideoOver logs
 * those totals. Scrolls, HostActivity lifecycle callbacks and clicks on the cover, replay and
 * share buttons are forwarded to VideoPlayManager or ActionHelper.
 */
package com.ss.android.girls.main.detail;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ies.uikit.base.HostActivity;
import com.bytedance.ies.uikit.base.LifecycleListener;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.common.ActionHelper;
import com.ss.android.girls.mi.item.model.bean.FeedItem;
import com.ss.android.girls.mi.item.model.bean.VideoItem;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.uikit.image.DraweeImageLoader;
import com.ss.android.girls.uikit.image.ImageRequestOptions;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.SourceNameUtils;
import com.ss.android.girls.video.VideoPlayManager;
import com.ss.android.image.ImageInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情页面
 */
public class VideoDetailHolder implements View.OnClickListener, WeakHandler.IHandler, LifecycleListener, DetailView, IPlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One executor is shared by every holder, and its single thread means blur fetch results are
     * handled one at a time, away from the thread that owns handler.
     */
    private static ExecutorService ioExecutor = Executors.newSingleThreadExecutor();


    /**
     * The physical screen width from the system metrics, read once when the holder is built; every
     * cover dimension is scaled to it.
     */
    private int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private VideoItem item;
    private FrameLayout playerContainer;
    private ViewGroup headerContainer;
    private RecyclerView recyclerView;
    private Activity activity;
    /**
     * Package-private so SetBlurBackgroundRunnable can reach its hierarchy; it is replaced on each
     * showItem.
     */
    SimpleDraweeView coverView;
    private View playButton;
    private DetailView.CommentActionListener callback;
    private View endView;
    /**
     * The cover size after scaling in showItem, not the item's raw size; it is also passed to
     * VideoPlayManager.
     */
    private int coverWidth;
    private int coverHeight;
    // 视频播放统计数据
    private long watchedTime;
    /**
     * Wall-clock time in ms when the current stretch of play began; onVideoStart and onVideoResume
     * set it.
     */
    private long playStartTime;
    /**
     * The highest percentage reported by onUpdateProgress since the last start; it is set to 100
     * on completion.
     */
    private int progressPct;
    /**
     * True between onVideoPause and onVideoResume, so onVideoOver does not count the paused
     * stretch a second time.
     */
    private boolean paused;
    /**
     * Package-private so BlurBitmapSubscriber can post to it; it also carries the autoplay message
     * to handleMsg.
     */
    Handler handler = new WeakHandler(this);
    /**
     * A single subscriber per holder, reused for every blur fetch this holder starts.
     */
    private BaseBitmapDataSubscriber blurSubscriber = new BlurBitmapSubscriber(this);


    private int sourceType;

    public VideoDetailHolder(FrameLayout playerContainer, ViewGroup headerContainer, RecyclerView recyclerView, Activity activity, DetailView.CommentActionListener callback, int sourceName) {
        this.playerContainer = playerContainer;
        this.headerContainer = headerContainer;
        this.activity = activity;
        this.recyclerView = recyclerView;
        // Each scroll of the list calls VideoPlayManager.syncPosition through VideoScrollListener.
        this.recyclerView.addOnScrollListener(new VideoScrollListener(this));
        // Only a HostActivity gets this holder registered, so only then can onResume, onDestroy
        // and onBackPressed reach it through that registration.
        if (this.activity instanceof HostActivity) {
            ((HostActivity) this.activity).registerLifecycleListener(this);
        }

        this.callback = callback;
        this.sourceType = sourceName;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 535, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 535, new Class[0], Void.TYPE);
        } else {
            // Binds the player to this activity and container again, with an active region whose
            // top is the title bar height; these are the same values showItem sets.
            VideoPlayManager.getInstance().setUpEnv(activity, playerContainer);
            VideoPlayManager.getInstance().setActiveRegion(new Rect(0, activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height), 0, 0));
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 536, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 536, new Class[0], Void.TYPE);
        } else {
            // Releases the player binding for this activity when it is destroyed.
            VideoPlayManager.getInstance().unbind(activity);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        // Passes the back press to VideoPlayManager and returns its answer unchanged.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 537, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 537, new Class[0], Boolean.TYPE)).booleanValue() : VideoPlayManager.getInstance().onBackPressed();
    }

    @Override
    public void showItem(FeedItem feedItem) {
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, changeQuickRedirect, false, 538, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, changeQuickRedirect, false, 538, new Class[]{FeedItem.class}, Void.TYPE);
            return;
        }
        // Any other FeedItem type is ignored, and the previous header stays in place.
        if (feedItem instanceof VideoItem) {
            this.item = (VideoItem) feedItem;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Clears the previous header so repeated showItem calls do not stack layouts; the
            // inflate below attaches the new one.
            headerContainer.removeAllViews();
            View header = inflater.inflate(R.layout.layout_detail_video_header, headerContainer, true);
            coverView = (SimpleDraweeView) header.findViewById(R.id.video_cover);
            playButton = header.findViewById(R.id.btn_play);
            endView = header.findViewById(R.id.video_end_view);
            View btn_replay = header.findViewById(R.id.tv_replay);

            View btn_share_wechat = header.findViewById(R.id.tv_share_wechat);
            View btn_share_moments = header.findViewById(R.id.tv_share_moments);
            View btn_share_qq = header.findViewById(R.id.tv_share_qq);
            View btn_share_weibo = header.findViewById(R.id.tv_share_weibo);


            coverView.setOnClickListener(this);
            playButton.setOnClickListener(this);
            btn_replay.setOnClickListener(this);

            btn_share_wechat.setOnClickListener(this);
            btn_share_moments.setOnClickListener(this);
            btn_share_qq.setOnClickListener(this);
            btn_share_weibo.setOnClickListener(this);

            endView.setVisibility(View.INVISIBLE);

            coverWidth = item.getWidth();
            coverHeight = item.getHeight();
            // A zero dimension would make the scaling ratio below meaningless, so the page shows a
            // toast and closes instead.
            if (coverWidth == 0 || coverHeight == 0) {
                ToastUtils.showToast(activity, "数据错误");
                activity.finish();
                return;
            }

            // Fits the cover to the screen width. With width 1080, a 720x1280 portrait item
            // becomes 607x1080 and a 1280x720 landscape item becomes 1080x607. A square item takes
            // the else branch and becomes 1080x1080.
            if (coverHeight > coverWidth) {//竖屏视频
                coverWidth = (int) (1.0 * screenWidth * coverWidth / coverHeight);
                coverHeight = screenWidth;
            } else {
                coverHeight = (int) (1.0 * screenWidth * coverHeight / coverWidth);
                coverWidth = screenWidth;
            }
            // Only the height is applied to the view; the scaled width reaches the image request
            // through ResizeOptions.
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            layoutParams.height = coverHeight;
            coverView.setLayoutParams(layoutParams);

            ImageInfo imageInfo = item.getCoverImage();
            DraweeImageLoader.bindImageWithOptions(coverView, imageInfo, ImageRequestOptions.create()
                    .setResizeOptions2(new ResizeOptions(coverWidth, coverHeight)), null);
            // This URL is used only for the blur fetch; the second argument is true when the cover
            // info has a non-empty mUri.
            String uri = ImageInfo.getUrlFromImageInfo(imageInfo, !TextUtils.isEmpty(imageInfo.mUri));

            // After scaling, this holds only for portrait sources, so only they get a blurred
            // background.
            if (coverHeight > coverWidth) {
                loadBlurBackground(uri);
            }

            // The same player setup as onResume, done before the autoplay message is queued.
            VideoPlayManager.getInstance().setUpEnv(activity, playerContainer);
            VideoPlayManager.getInstance().setActiveRegion(new Rect(0, activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height), 0, 0));
            // Queued rather than called directly, so autoplay runs after showItem returns; the
            // position sync posted next runs after it in the queue.
            handler.sendEmptyMessageDelayed(1, 0);
            handler.post(new VideoPositionUpdater(this));
        }
    }

    /**
     * Fetches the decoded cover at uri through Fresco and delivers it to blurSubscriber on
     * ioExecutor; an empty uri starts nothing.
     */
    private void loadBlurBackground(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 539, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 539, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(uri)) {

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(uri))
                    .setAutoRotateEnabled(true)
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity);
            dataSource.subscribe(blurSubscriber, ioExecutor);

        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 540, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 540, new Class[]{View.class}, Void.TYPE);
        } else {
            // The cover and the play button share one action; the other ids map to replay and four
            // share channels, and unknown ids do nothing.
            int i = v.getId();
            if (i == R.id.video_cover || i == R.id.btn_play) {
                // Passes the scaled cover size, the screen width and this holder as the
                // IPlayListener.
                VideoPlayManager.getInstance().playOrToggle(activity, coverView, true, false, item.getId(), coverWidth, coverHeight, screenWidth, this);
            } else if (i == R.id.tv_replay) {
                // Hides the end view that onVideoComplete showed before replaying.
                endView.setVisibility(View.INVISIBLE);
                VideoPlayManager.getInstance().replayVideo();
            } else if (i == R.id.tv_share_wechat) {
                // Every share passes the item id and sourceType with the same trailing true and
                // null; only the channel differs.
                ActionHelper.INSTANCE.shareItem(activity, item.getId(), ShareChannel.WEIXIN, sourceType, true, null);
            } else if (i == R.id.tv_share_moments) {
                ActionHelper.INSTANCE.shareItem(activity, item.getId(), ShareChannel.WEIXIN_MOMENTS, sourceType, true, null);
            } else if (i == R.id.tv_share_qq) {
                ActionHelper.INSTANCE.shareItem(activity, item.getId(), ShareChannel.QQ, sourceType, true, null);
            } else if (i == R.id.tv_share_weibo) {
                ActionHelper.INSTANCE.shareItem(activity, item.getId(), ShareChannel.WEIBO, sourceType, true, null);
            }
        }
    }


    @Override
    public void onVideoPrepare() {

    }

    @Override
    public void onVideoStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Void.TYPE);
            return;
        }
        // A fresh start clears any end view left by a completed play.
        endView.setVisibility(View.INVISIBLE);

        playButton.setVisibility(View.VISIBLE);
        // Reports the start through callback.onCommentLiked with the item id and 2, but only when
        // a callback was supplied.
        if (callback != null) {
            callback.onCommentLiked(item.getId(), 2);
        }

        // Logs a video_play event; a JSON failure skips the log, but the statistics below are
        // still reset.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_type", "detail");
            jsonObject.put("source_page", SourceNameUtils.getSourceName(sourceType));
            jsonObject.put("item_id", item.getId());
            jsonObject.put("author_id", item.getAuthor().getUserId());
            AppLogProxy.getInstance().onEvent("video_play", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both watchedTime and progressPct restart here for the new playback.
        watchedTime = 0;
        progressPct = 0;
        // Opens the first timed stretch; a pause 4000 ms later adds 4000 to watchedTime.
        playStartTime = System.currentTimeMillis();
    }

    @Override
    public void onVideoResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 542, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 542, new Class[0], Void.TYPE);
        } else {
            // Opens a new timed stretch without touching watchedTime, so time spent paused is
            // never counted.
            playStartTime = System.currentTimeMillis();
            paused = false;
        }
    }

    @Override
    public void onVideoPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 543, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 543, new Class[0], Void.TYPE);
        } else {
            // Closes the current stretch; for example, a stretch started at 10000 and paused at
            // 13000 adds 3000 ms.
            watchedTime += System.currentTimeMillis() - playStartTime;
            paused = true;
        }
    }

    @Override
    public void onVideoComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], Void.TYPE);
        } else {
            // Leaves full screen before showing the end view and hiding the play button.
            VideoPlayManager.getInstance().exitFullScreen();
            endView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            // Completion counts as full progress, whatever percentage was last reported.
            progressPct = 100;
            // The stretch since playStartTime is added without checking paused, and then the
            // totals are reported.
            watchedTime += System.currentTimeMillis() - playStartTime;
            reportVideoOver();
        }
    }

    @Override
    public void onVideoRelease() {

    }

    @Override
    public void onSetMute(boolean mute) {

    }

    @Override
    public void onVideoOver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 545, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 545, new Class[0], Void.TYPE);
        } else {
            // A paused player already had its stretch added in onVideoPause. For example, start at
            // 0, pause at 4000, resume at 10000 and end at 13000 gives 4000 + 3000 = 7000 ms.
            // Without the resume, ending at 13000 gives 4000.
            if (!paused) {
                watchedTime += System.currentTimeMillis() - playStartTime;
            }
            reportVideoOver();
        }

    }

    @Override
    public void onUpdateProgress(int percentage) {
        // Keeps the maximum, so a lower later report does not lower it; 30 followed by 20 leaves
        // 30.
        if (percentage > progressPct) {
            progressPct = percentage;
        }
    }

    @Override
    public void onEnterFullScreen() {

    }

    @Override
    public void onExitFullScreen() {

    }


    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 546, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 546, new Class[]{Message.class}, Void.TYPE);
        } else {
            // Only message 1, the autoplay that showItem queues, is handled; other values are
            // ignored.
            switch (msg.what) {
                case 1:
                    // Uses the same arguments as the cover click's playOrToggle, but goes through
                    // playIfUnbound instead.
                    VideoPlayManager.getInstance().playIfUnbound(activity, coverView, true, false, item.getId(), coverWidth, coverHeight, screenWidth, this);
                    break;
            }
        }
    }

    /**
     * Logs a video_over event with the total watch time in ms and the highest progress percentage;
     * onVideoComplete and onVideoOver call it.
     */
    private void reportVideoOver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Void.TYPE);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page_type", "detail");
                jsonObject.put("source_page", SourceNameUtils.getSourceName(sourceType));
                jsonObject.put("item_id", item.getId());
                jsonObject.put("author_id", item.getAuthor().getUserId());
                // watchedTime is already brought up to date by the callers
                jsonObject.put("duration", watchedTime);
                jsonObject.put("progress_pct", progressPct);
                AppLogProxy.getInstance().onEvent("video_over", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
