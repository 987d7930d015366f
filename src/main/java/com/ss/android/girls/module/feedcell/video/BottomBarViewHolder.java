/*
 * Shows a feed item's bottom bar: the author's avatar and name, and like, comment and share
 * counts. onInit looks up the views once and routes all their clicks to onItemClick. onBindCell
 * fills them from an ImageCell and keeps that cell in barModel. A like tap flips the like state on
 * that same model, plays a Lottie animation when the state becomes liked, sends the change to the
 * presenter, and asks for the item to be redrawn. LikeResultCallback and LikeAnimatorListener
 * later act on the same model and views.
 */
package com.ss.android.girls.module.feedcell.video;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.girls.mi.feedcell.FeedActionCallback;
import com.ss.android.girls.mi.feedcell.FeedCellActions;
import com.ss.android.girls.mi.feedcell.cells.ImageCell;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.cellbase.CellViewHolder;
import com.ss.android.girls.module.feedcell.R;
import com.ss.android.image.ImageInfo;

public class BottomBarViewHolder extends FeedCellViewHolder {

    /**
     * Cell from the last successful bind. It stays null until onBindCell sees an ImageCell, and
     * onLikeClicked checks for that null before using it.
     */
    private ImageCell barModel;

    private SimpleDraweeView avatarView;
    private TextView userNameView;
    ImageView likeIcon;
    private TextView likeCountView;
    private ImageView commentIcon;
    private TextView commentCountView;
    private ImageView shareIcon;
    private TextView shareCountView;
    /**
     * Package-visible so that LikeAnimatorListener can swap it back with likeIcon when the
     * animation ends.
     */
    LottieAnimationView likeAnimation;

    public BottomBarViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void onInit() {
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(clickListener);

        userNameView = (TextView) itemView.findViewById(R.id.user_name);
        userNameView.setOnClickListener(clickListener);

        likeIcon = (ImageView) itemView.findViewById(R.id.like);
        likeIcon.setOnClickListener(clickListener);

        likeCountView = (TextView) itemView.findViewById(R.id.like_count);
        likeCountView.setOnClickListener(clickListener);

        commentIcon = (ImageView) itemView.findViewById(R.id.comment);
        commentIcon.setOnClickListener(clickListener);
        commentCountView = (TextView) itemView.findViewById(R.id.comment_count);
        commentCountView.setOnClickListener(clickListener);

        shareIcon = (ImageView) itemView.findViewById(R.id.share);
        shareIcon.setOnClickListener(clickListener);
        shareCountView = (TextView) itemView.findViewById(R.id.share_count);
        shareCountView.setOnClickListener(clickListener);

        likeAnimation = (LottieAnimationView) itemView.findViewById(R.id.animation_like);
        // The asset folder and animation file are set once here, and the animation plays a single
        // time per like (no looping).
        likeAnimation.setImageAssetsFolder("images_feedcell/");
        likeAnimation.loop(false);
        likeAnimation.setAnimation("like_small.json");
    }

    /**
     * Picks the text for a count by size. A count of zero or less shows the plain label strId.
     * Counts below 10000 show the exact number. Counts below 100000000 are divided by 10000, and
     * larger ones by 100000000, before being put into a format resource. For example, 0 gives
     * strId's text, 9999 gives "9999", 25000 passes 2.5 to like_count, and 150000000 passes 1.5 to
     * like_count_htt.
     */
    private String formatCount(int count, int strId){
        if(count <= 0){
            return activity.getString(strId);
        }else if(count < 10000){
            return Integer.toString(count);
        }else if(count < 100000000){
            return activity.getString(R.string.like_count, (count*1.0)/10000);
        }else{
            return activity.getString(R.string.like_count_htt, (count*1.0)/100000000);
        }
    }

    private void setAvatar(ImageInfo avatar) {
        String url = ImageInfo.getUrlFromImageInfo(avatar, false);
        avatarView.setImageURI(url);
    }

    @Override
    public void bindCell(BaseCell cellData) {
        super.bindCell(cellData);
        // Runs after the base binding. It resets the like views so a recycled holder never shows a
        // leftover animation in place of the static icon.
        likeAnimation.setVisibility(View.INVISIBLE);
        likeIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindCell(BaseCell cellData) {
        if(cellData instanceof ImageCell){
            barModel = (ImageCell)cellData;
            Log.e("BottomBarViewHolder", "bind: " + barModel.hashCode() + " Bar:" + hashCode());
            setAvatar(((ImageCell) cellData).getImage());
            userNameView.setText(((ImageCell) cellData).getCaption());
            // The cell's width, height and position values are shown as the like, comment and
            // share counts, in that order.
            likeCountView.setText(formatCount(((ImageCell) cellData).getWidth(), R.string.like_tip));
            commentCountView.setText(formatCount(((ImageCell) cellData).getHeight(), R.string.comment));
            shareCountView.setText(formatCount(((ImageCell) cellData).getPosition(), R.string.share));


            // isLoaded() is the liked flag: it picks the filled or the outline like icon.
            if(barModel.isLoaded()){
                likeIcon.setImageResource(R.drawable.ic_liked);
            }else{
                likeIcon.setImageResource(R.drawable.ic_like);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Matches the entry 1 registered in ViewTypeRegistry.
        return 1;
    }

    /**
     * Static, so it keeps only the model, the presenter and the adapter position captured when the
     * request was sent, not the holder itself.
     */
    private static class LikeResultCallback implements FeedActionCallback {
        private ImageCell barModel;
        private FeedCellActions presenter;
        private int position;
        private LikeResultCallback(ImageCell model, FeedCellActions presenter, int position) {
            barModel = model;
            this.presenter = presenter;
            this.position = position;
        }

        @Override
        public void onResult(long sortTime, int success, boolean isCanceled, Object... extras) {
            if(barModel != null){
                // Set the local like state to the one reported by the result
                if(!isCanceled && success == 0){
                    int likeCount = barModel.getWidth();
                    barModel.setLoaded(false);
                    barModel.setWidth(likeCount - 1);
                    presenter.notifyItemChanged(barModel.getType(), position);
                }else if(!isCanceled && success == 1){
                    int likeCount = barModel.getWidth();
                    barModel.setLoaded(true);
                    barModel.setWidth(likeCount + 1);
                    presenter.notifyItemChanged(barModel.getType(), position);
                }
            }
        }
    }

    private void onLikeClicked(){
        if(barModel == null){
            Log.e("BottomBarViewHolder", "like: null Bar:" + hashCode());
            return;
        }

        if(presenter.isLogin()){
            int likeCount = barModel.getWidth();
            // Toggles the state on the model right away: an unliked cell becomes liked with
            // count+1, and a liked cell becomes unliked with count-1.
            if(!barModel.isLoaded()){
                barModel.setWidth(likeCount + 1);
                barModel.setLoaded(true);
            }else{
                barModel.setWidth(likeCount - 1);
                barModel.setLoaded(false);
            }

            // The animation only plays when the new state is liked. LikeAnimatorListener restores
            // the static icon when it finishes.
            if(barModel.isLoaded()){
                likeIcon.setVisibility(View.INVISIBLE);
                likeAnimation.setVisibility(View.VISIBLE);

                likeAnimation.addAnimatorListener(new LikeAnimatorListener(BottomBarViewHolder.this));
                likeAnimation.playAnimation();
            }
            // Vertical center of the views above that belong to the same cell, -1 if unknown
            float center = -1;
            ViewGroup root = (ViewGroup)itemView.getParent();
            if(root instanceof RecyclerView){
                int index = root.indexOfChild(itemView);
                int totalHeight = 0;
                int startY = 0;
                // Walks backwards over the earlier children of the RecyclerView that show the same
                // cell id. It adds up their visible heights, and startY ends at the top of the
                // lowest-indexed match. For example, matches 300px and 200px tall, where the
                // earliest starts at y=100, give a center of 500/2+100=350.
                for(int i = index -1; i >=0; i--){
                    View v = root.getChildAt(i);
                    if(v.getTag() instanceof CellViewHolder && ((CellViewHolder) v.getTag()).getCellId() == barModel.getId()){
                        Rect rect = new Rect();
                        v.getGlobalVisibleRect(rect);
                        totalHeight += rect.height();
                        startY = rect.top;
                    }
                }

                // If nothing matched, both values stay 0 and center stays -1.
                if(totalHeight != 0 || startY != 0){
                    center = totalHeight / 2f + startY;
                }
            }

            // Sends the new like state with the center computed above. The result comes back
            // through LikeResultCallback, bound to the current adapter position.
            presenter.likeOrUnlike(activity, center, barModel.isLoaded(), barModel.getType(), barModel.getStyle(), barModel.getSortTime(), barModel.getId(),
                    new LikeResultCallback(barModel, presenter, getAdapterPosition()));
            // Redraws the item at once, so the new icon and count show before the result arrives.
            presenter.notifyItemChanged(barModel.getType(), getAdapterPosition());
        }else{
            // When no user is logged in, nothing is changed and the login page opens instead.
            presenter.gotoLoginPage(activity, barModel.getType(), 0);
        }
    }

    public static int getLayoutId2(){
        // Returns the layout resource, unlike getLayoutId, which returns the registered type
        // number.
        return R.layout.item_bottom_bar;
    }

    @Override
    public void onItemClick(View v) {
        int id = v.getId();
        if(id == R.id.avatar){
            openProfile(barModel.getSortTime(), true);
        }else if(id == R.id.user_name){
            openProfile(barModel.getSortTime(), false);
        }else if(id == R.id.like || id == R.id.like_count){
            onLikeClicked();
        }else if(id == R.id.share || id == R.id.share_count){
            showShareDialog(barModel.getSortTime());
        }else if(id == R.id.comment || id == R.id.comment_count){
            openDetail(barModel.getSortTime(), true, 0);
        }
    }
}
