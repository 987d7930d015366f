/*
 * Lays out the detail screen as one RecyclerView: a fixed header view at position 0, a
 * comment-count section row at 1, loaded comments from 2 onward, and an optional footer. Pages of
 * comments arrive through appendComments, and addComment puts a newly posted one at the top.
 * setItem supplies the feed item used for the count and for the profile clicks. getItemCount,
 * getItemViewType and onCreateViewHolder must all agree on this position scheme.
 */
package com.ss.android.girls.main.detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.item.model.bean.FeedItem;
import com.ss.android.girls.uikit.image.DraweeImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * activity, item and itemId are read directly by CommentAvatarClickListener and
   * CommentNameClickListener.
   */
  Activity activity;
  FeedItem item;
  private LayoutInflater inflater;

  private View header;
  /**
   * Holds the comments in display order; index i is shown at adapter position i + 2.
   */
  private List<Comment> comments;
  /**
   * Starts true, so the footer row exists even before the first page arrives; appendComments then
   * sets it to !hasMore.
   */
  private boolean showFooter;
  private View footer;
  private int mode;
  long itemId;

  public DetailAdapter(Activity activity, long itemId, int mode, View headerView, View footerView) {
    showFooter = true;
    comments = new ArrayList<>();
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.header = headerView;
    this.footer = footerView;
    this.mode = mode;
    this.itemId = itemId;
  }

  public void setItem(FeedItem item) {
    this.item = item;
    // Position 1 is the section row, whose title shows the item's comment count.
    notifyItemChanged(1);
  }

  public void appendComments(List<Comment> comments, boolean hasMore) {
    // When a Robust patch handles this method, PatchProxy runs the patch and the body below is
    // skipped; the same guard opens the other patched methods here. The boolean is boxed as a Byte
    // for the dispatch.
    if (PatchProxy.isSupport(new Object[]{comments, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 502, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{comments, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 502, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
      return;
    }
    // The footer appears only after a page arrives with hasMore false, meaning the last page has
    // been loaded.
    this.showFooter = !hasMore;
    // Pages are appended in the order they arrive, and duplicates are not filtered.
    this.comments.addAll(comments);
    // A full refresh is used because both the comment rows and the footer row may have changed.
    notifyDataSetChanged();
  }

  public void addComment(Comment comment) {
    if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 503, new Class[]{Comment.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 503, new Class[]{Comment.class}, Void.TYPE);
      return;
    }
    // Index 0 maps to position 2, so a new comment appears directly under the section row.
    this.comments.add(0, comment);
    notifyDataSetChanged();
  }

  public int getCommentCount() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 504, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 504, new Class[0], Integer.TYPE)).intValue();
    }
    // Counts only comments; the header, section and footer rows are not included.
    return this.comments.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;

    if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 505, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
      return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 505, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
    }
    // View types are 0 header, 1 section, 2 comment and 3 footer, matching what getItemViewType
    // returns.
    if (viewType == 0) {
      // Header and footer wrap the single views passed to the constructor instead of inflating new
      // ones.
      viewHolder = new PlaceholderHolder(header);
    } else if (viewType == 1) {
      viewHolder =
          new SectionHolder(inflater.inflate(R.layout.item_detail_section, parent, false));
    } else if (viewType == 2) {
      viewHolder =
          new CommentHolder(inflater.inflate(R.layout.item_detail_comment, parent, false));
    } else if (viewType == 3) {
      viewHolder = new FooterHolder(footer);
    } else {
      // Any other type gives null, but getItemViewType only ever returns 0 to 3.
      viewHolder = null;
    }
    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 506, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 506, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
      return;
    }
    if (holder instanceof SectionHolder) {
      SectionHolder sectionHolder = (SectionHolder) holder;
      // The item is null before setItem, which rebinds this row.
      sectionHolder.sectionTitle.setText(activity
          .getString(R.string.detail_section, item == null ? 0 : item.getStats().getCommentCount()));
    } else if (holder instanceof CommentHolder) {
      // Skips the header and section rows, so position 2 binds comments.get(0).
      Comment comment = this.comments.get(position - 2);
      CommentHolder commentHolder = (CommentHolder) holder;
      DraweeImageLoader.bindImageWithOptions(commentHolder.avatar, comment.getUser().getAvatar(), null, null);
      // A new listener is created on each bind, so a recycled holder always points at the comment
      // it currently shows.
      commentHolder.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));
      commentHolder.username.setText(comment.getUser().getScreenName());
      commentHolder.username.setOnClickListener(new CommentNameClickListener(this, comment));
      commentHolder.content.setText(comment.getContent());
      // format receives the boxed Long as epoch milliseconds and renders it in the device's
      // default time zone, with a new formatter built on each bind.
      commentHolder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(comment.getUpdateTime())));
    } else if (holder instanceof FooterHolder) {
      // The footer can be bound while the list is empty because showFooter starts true. That case
      // gets its own text and more vertical padding: 44 is passed to k.a instead of 27.
      if (this.comments.isEmpty()) {
        ((FooterHolder) holder).footerText.setText("暂无评论");
        int fixPadding = (int) com.bytedance.common.utility.k.a(this.activity, 44.0f);
        holder.itemView.setPadding(0, fixPadding, 0, fixPadding);
      } else {
        ((FooterHolder) holder).footerText
            .setText(this.comments.isEmpty() ? "暂无评论" : "没有更多了");
        int fixPadding = (int) com.bytedance.common.utility.k.a(this.activity, 27.0f);
        holder.itemView.setPadding(0, fixPadding, 0, fixPadding);
      }
    }
  }

  @Override public int getItemViewType(int position) {
    int viewType;

    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 507, new Class[]{Integer.TYPE}, Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 507, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
    }
    // Example with 3 comments: positions 2 to 4 are comments 0 to 2, and position 5 gives relPos
    // 3, which is not below 3, so it is the footer.
    if (position == 0) {
      viewType = 0;
    } else if (position == 1) {
      viewType = 1;
    } else {
      int relPos = position - 2;
      viewType = relPos < this.comments.size() ? 2 : 3;
    }
    return viewType;
  }

  @Override public int getItemCount() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 508, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 508, new Class[0], Integer.TYPE)).intValue();
    }
    // Example: 3 comments with showFooter true gives 3 + 2 + 1 = 6 rows; before any page loads
    // there are 3 rows.
    return this.comments.size() + 2 + (this.showFooter ? 1 : 0);
  }

  private static class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(View view) {
      super(view);
    }
  }

  private static class SectionHolder extends RecyclerView.ViewHolder {
    public TextView sectionTitle;

    public SectionHolder(View view) {
      super(view);
      sectionTitle = (TextView) view.findViewById(R.id.tv_detail_section);
    }
  }

  private static class CommentHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView avatar;
    public TextView content;
    public TextView time;
    public TextView username;

    public CommentHolder(View view) {
      super(view);
      avatar = (SimpleDraweeView) view.findViewById(R.id.comment_avatar);
      username = (TextView) view.findViewById(R.id.tv_comment_username);
      content = (TextView) view.findViewById(R.id.tv_comment);
      time = (TextView) view.findViewById(R.id.tv_comment_time);
    }
  }

  /**
   * The footer view passed to the constructor must contain tv_footer, otherwise footerText is
   * null.
   */
  private static class FooterHolder extends RecyclerView.ViewHolder {
    public TextView footerText;

    public FooterHolder(View view) {
      super(view);
      footerText = (TextView) view.findViewById(R.id.tv_footer);
    }
  }
}
