/*
 * Shows a dialog pinned to the bottom of the screen, with a four-column grid of tiles for sharing,
 * reporting, copying or deleting either a feed item or a user profile. The static show methods
 * build the tile list with buildActions and pick one of the two constructors. onCreate then
 * inflates the layout and wires the grid in initGrid. A tap goes to ActionClickListener, which
 * reads the package-private fields and calls startShare, copyLink or ActionHelper. The isProfile
 * flag, set by the constructor, decides whether shares and copies use the profile or the target
 * id.
 */
package com.ss.android.girls.main.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.share.channel.ShareCallback;
import com.ss.android.girls.uikit.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
    /**
     * Robust hook. Each guarded method below forwards its call when PatchProxy reports support,
     * and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held as a plain Context, but sharing casts it to Activity. For that reason the click
     * listener refuses taps when it is not one.
     */
    Context context;
    /**
     * Tiles in grid order. The adapter and the click listener both use a tile's grid position as
     * the index into this list.
     */
    List<ActionStats> actions;
    private GridView actionGrid;
    int shareSource;
    /**
     * Set only by the item constructor and handed to ActionHelper.delete.
     */
    int deletePosition;
    /**
     * Item id. It stays 0 for a profile dialog, which uses profile instead.
     */
    long targetId;
    private boolean watermarked;
    private UserProfile profile;
    /**
     * True only after the profile constructor. It selects the profile branch in shareChannel and
     * copyLink.
     */
    private boolean isProfile;

    /**
     * Created during field initialisation, before either constructor body runs. The listener only
     * reads the dialog's fields at tap time, so the later assignments are in place by then.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ActionClickListener(this);

    /**
     * Default until setShareCallback replaces it; share results are ignored until then.
     */
    private ShareCallback shareCallback = new EmptyShareCallback(this);

    // Lets the item click listener start a share through the private method.
    static void startShare(ShareDialog dialog, int action) {
        dialog.shareChannel(action);
    }

    /**
     * The profile path always uses share source 10000 and turns the watermark off.
     */
    public static void showProfile(Activity activity, boolean deletable, boolean supportReport, UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(deletable ? (byte) 1 : (byte) 0), new Byte(supportReport ? (byte) 1 : (byte) 0), profile}, null, patchRedirect, true, 446, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(deletable ? (byte) 1 : (byte) 0), new Byte(supportReport ? (byte) 1 : (byte) 0), profile}, null, patchRedirect, true, 446, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, UserProfile.class}, Void.TYPE);
            return;
        }
        ShareDialog dialog = new ShareDialog(activity, buildActions(deletable, supportReport), profile, 10000, false);
        dialog.show();
    }

    /**
     * itemSource and deletePosition are stored for sharing and deleting. Watermarking is always
     * off from this entry point.
     */
    public static void showItem(Activity activity, boolean deletable, boolean supportReport, long itemId, int itemSource, int deletePosition) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(deletable ? (byte) 1 : (byte) 0), new Byte(supportReport ? (byte) 1 : (byte) 0), new Long(itemId), new Integer(itemSource), new Integer(deletePosition)}, null, patchRedirect, true, 447, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(deletable ? (byte) 1 : (byte) 0), new Byte(supportReport ? (byte) 1 : (byte) 0), new Long(itemId), new Integer(itemSource), new Integer(deletePosition)}, null, patchRedirect, true, 447, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ShareDialog dialog = new ShareDialog(activity, buildActions(deletable, supportReport), itemId, itemSource, false, deletePosition);
        dialog.show();
    }

    public static List<ActionStats> buildActions(boolean deletable, boolean supportReport) {
        if (PatchProxy.isSupport(new Object[]{new Byte(deletable ? (byte) 1 : (byte) 0), new Byte(supportReport ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 448, new Class[]{Boolean.TYPE, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Byte(deletable ? (byte) 1 : (byte) 0), new Byte(supportReport ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 448, new Class[]{Boolean.TYPE, Boolean.TYPE}, List.class);
        }
        // Tiles are added in a fixed order: the four share kinds, then report if supportReport,
        // then copy, then delete if deletable. For example, deletable false and supportReport true
        // gives kinds 1 to 6. That is six tiles, one full row of four and two on the next row.
        List<ActionStats> result = new ArrayList<>();
        result.add(new ActionStats(1, R.string.share_wechat, R.drawable.ic_share_wechat));
        result.add(new ActionStats(2, R.string.share_moments, R.drawable.ic_share_moments));
        result.add(new ActionStats(3, R.string.share_qq_friend, R.drawable.ic_share_qq_friend));
        result.add(new ActionStats(4, R.string.share_weibo, R.drawable.ic_share_weibo));

        if (supportReport) {
            result.add(new ActionStats(5, R.string.report, R.drawable.ic_report));
        }

        result.add(new ActionStats(6, R.string.copy, R.drawable.ic_copy_link));

        if (deletable) {
            result.add(new ActionStats(7, R.string.delete, R.drawable.ic_more_action_delete));
        }
        return result;
    }

    /**
     * Item dialog. profile stays null and isProfile false, so every share and copy uses videoId.
     */
    public ShareDialog(Context context, List<ActionStats> actions, long videoId,
                       int shareSource, boolean watermarked, int position) {
        super(context);
        this.context = context;
        this.actions = actions;
        this.targetId = videoId;
        this.shareSource = shareSource;
        this.watermarked = watermarked;
        this.deletePosition = position;
    }

    /**
     * Profile dialog. targetId and deletePosition keep their default of 0.
     */
    public ShareDialog(Context context, List<ActionStats> actions, UserProfile profile, int itemSource, boolean watermarked) {
        super(context);
        this.context = context;
        this.actions = actions;
        this.profile = profile;
        this.shareSource = itemSource;
        this.watermarked = watermarked;
        this.isProfile = true;
    }

    /**
     * shareChannel reads this field when a share tile is tapped, so set it before the user taps.
     */
    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 449, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 449, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // setContentView must come before initGrid, which looks up the grid view in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_action);
        initGrid();
    }

    private void initGrid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 450, new Class[0], Void.TYPE);
            return;
        }
        Window window = getWindow();
        // If there is no window, the default dialog size and placement are kept.
        if (null != window) {
            // Full width at the bottom of the screen. Dropping the decor view's padding and the
            // window background leaves only the layout's own content visible.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The adapter shows tiles in list order, four per row, and taps go to the shared click
        // listener.
        actionGrid = findViewById(R.id.actions);
        actionGrid.setAdapter(new ActionAdapter());
        actionGrid.setOnItemClickListener(itemClickListener);
        actionGrid.setNumColumns(4);
        // Converts 16dp to pixels for this device, truncated to an int.
        actionGrid.setVerticalSpacing((int) DimenUtils.dipToPx(context, 16.0f));
    }

    private void shareChannel(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, patchRedirect, false, 451, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, patchRedirect, false, 451, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only kinds 1 to 4 yield a channel. For any other kind nothing is shared.
        ShareChannel channel = mapChannel(action);
        if (channel != null) {
            if (isProfile) {
                // The cast to Activity relies on the click listener's instanceof check.
                ActionHelper.INSTANCE.shareProfile((Activity) context, profile, channel, shareSource, watermarked, shareCallback);
            } else {
                ActionHelper.INSTANCE.shareItem((Activity) context, targetId, channel, shareSource, watermarked, shareCallback);
            }
        }
    }

    final void copyLink() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 452, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 452, new Class[0], Void.TYPE);
            return;
        }
        if (isProfile) {
            ActionHelper.INSTANCE.copy(context, profile);
        } else {
            ActionHelper.INSTANCE.copy(context, targetId);
        }
        // The toast is shown whatever the copy call does, since it returns nothing that is read
        // here.
        ToastUtils.showToast(context, R.string.copy_success);
    }

    /**
     * Kind 1 is WEIXIN, 2 WEIXIN_MOMENTS, 3 QQ and 4 WEIBO. Every other kind, including report, copy and
     * delete, gives null.
     */
    private ShareChannel mapChannel(int action) {
        return action == 2 ? ShareChannel.WEIXIN_MOMENTS :
                action == 3 ? ShareChannel.QQ
                        : action == 1 ? ShareChannel.WEIXIN
                        : action == 4 ? ShareChannel.WEIBO
                        : null;
    }

    /**
     * An inner class rather than a static one, so it reads the outer dialog's actions and context
     * directly.
     */
    private class ActionAdapter extends BaseAdapter {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 442, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 442, new Class[0], Integer.TYPE)).intValue();
            }
            return actions.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 443, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 443, new Class[]{Integer.TYPE}, Object.class);
            }
            return actions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, which is also the id the click listener receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 444, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 444, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            ActionViewHolder action;
            // A new row inflates the tile layout and stores a holder in the view's tag. A recycled
            // view reuses that holder, so the tag must stay set.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.more_action_item, parent, false);
                action = new ActionViewHolder(convertView);
                convertView.setTag(action);
            } else {
                action = (ActionViewHolder) convertView.getTag();
            }
            action.bind(actions.get(position));
            return convertView;
        }
    }

    /**
     * Caches one tile's title and icon views, so recycled rows skip the findViewById lookups.
     */
    private static class ActionViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private TextView titleView;
        private ImageView iconView;

        private ActionViewHolder(View root) {
            titleView = root.findViewById(R.id.tv_action);
            iconView = root.findViewById(R.id.ic_action);
        }

        private void bind(ActionStats stats) {
            if (PatchProxy.isSupport(new Object[]{stats}, this, patchRedirect, false, 445, new Class[]{ActionStats.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{stats}, this, patchRedirect, false, 445, new Class[]{ActionStats.class}, Void.TYPE);
                return;
            }
            titleView.setText(stats.getPages());
            // getCount is passed to setImageResource, so it must hold a drawable resource id.
            iconView.setImageResource(stats.getCount());
        }
    }
}
