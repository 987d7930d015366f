/*
 * Holds the User rows for a RecyclerView of follower or followed accounts, inflating one
 * item_follower row per user and binding it through FollowViewHolder. The adapter keeps its own
 * ArrayList, filled by copying in the constructor, replaceItems and addItems, so later changes to
 * a caller's list do not reach the rows. updateFollowState and updateItem swap a single element in
 * place and notify only that row, while getUserIds and getItem read the same list for the
 * fragment. The signed-in user's id is read once at construction and handed to each view holder it
 * creates.
 */
package com.ss.android.girls.main.follow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.shell.PluginManager;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter {
    /**
     * Read by the PatchProxy checks in the methods below; as a static field it is null unless
     * assigned from outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both to inflate rows and as the context given to each FollowViewHolder.
     */
    private Context context;
    /**
     * Always non-null after construction, because the constructor creates it even when no list is
     * passed in.
     */
    private List<User> items;
    private FollowListener listener;
    /**
     * Stays 0 when ProfileRepo has no profile at construction time, and is not re-read later, so a
     * login after the adapter exists does not reach new holders.
     */
    private long currentUserId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FollowViewHolder instances.
        onBindFollowViewHolder((FollowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateFollowViewHolder(parent, viewType);
    }

    public FollowAdapter(Context context, List<User> items, FollowListener listener) {
        this.context = context;
        // Copies instead of keeping the caller's list, so the caller can reuse or change its list
        // without shifting rows behind RecyclerView's back.
        this.items = new ArrayList<User>();
        this.listener = listener;
        if (items != null) {
            this.items.addAll(items);
        }

        // getProfile is called a second time for the id, so both calls must return the same
        // profile for the check to cover the read.
        ProfileRepo service = PluginManager.getInstance().getService(ProfileRepo.class);
        if (service.getProfile() != null)
            currentUserId = service.getProfile().getUserId();
    }

    public void replaceItems(List<User> items) {
        // If PatchProxy reports a replacement for this method through changeQuickRedirect, the
        // call and any result go there and the else body is skipped; the same pattern opens the
        // methods below.
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 810, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 810, new Class[]{List.class}, Void.TYPE);
        } else {
            this.items.clear();
            // A null or empty list leaves the adapter empty rather than failing, and the full
            // notifyDataSetChanged covers any change in size.
            if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(items)) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    public void addItems(List<User> items, boolean onHead) {
        if (PatchProxy.isSupport(new Object[]{items, new Byte(onHead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 811, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, new Byte(onHead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 811, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Head inserts go to index 0, so rows already shown move down by items.size(); for
            // example 3 users added on top of 5 notify inserts at 0..2 and the old rows become
            // 3..7.
            if (onHead) {
                this.items.addAll(0, items);
                notifyItemRangeInserted(0, items.size());
            } else {
                // The old size is taken before appending so it becomes the first new index: with 5
                // rows and 3 new users the range notified is start 5, count 3. A null list throws
                // here, unlike replaceItems.
                int start = this.items.size();
                this.items.addAll(items);
                notifyItemRangeInserted(start, items.size());
            }
        }
    }

    public List<Long> getUserIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 812, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 812, new Class[0], List.class);
        } else {
            // Returns a new list of ids in display order, so callers holding it are not affected
            // by later adapter changes.
            int len = items.size();
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < len; i++)
                ids.add(items.get(i).getUserId());
            return ids;
        }
    }

    public void updateFollowState(int position, boolean following) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(following ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 813, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(following ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 813, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // Positions at or past the end are ignored; a negative position is not checked and
            // makes ArrayList.get throw.
            if (items != null && position < items.size()) {
                User item = items.get(position);
                // The old element is removed and a rebuilt copy is inserted at the same index, so
                // no other row moves and only this one is redrawn.
                items.remove(position);

                // The builder starts from the old user, so only the following flag differs in the
                // stored copy.
                User.UserBuilder builder = new User.UserBuilder(item)
                        .setFollowing(following);

                items.add(position, builder.build());

                notifyItemChanged(position);
            }
        }
    }

    public User getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 814, new Class[]{Integer.TYPE}, User.class)) {
            return (User) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 814, new Class[]{Integer.TYPE}, User.class);
        } else {
            // A position past the end yields null, which callers such as the fragment's logging
            // treat as an unknown author; a negative one still throws.
            if (position < items.size())
                return items.get(position);
            else
                return null;
        }
    }

    public void updateItem(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 815, new Class[]{User.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 815, new Class[]{User.class}, Void.TYPE);
        } else {
            // A null user is ignored; a user whose id matches no row also changes nothing.
            if (user == null || items == null)
                return;

            int size = items.size();
            for (int i = 0; i < size; i++) {
                User item = items.get(i);
                // Ids are compared as long values, and the loop stops at the first match, so if
                // two rows share an id only the earlier one is replaced.
                if (item.getUserId() == user.getUserId()) {
                    items.remove(i);
                    items.add(i, user);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public FollowViewHolder onCreateFollowViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 816, new Class[]{ViewGroup.class, Integer.TYPE}, FollowViewHolder.class)) {
            return (FollowViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 816, new Class[]{ViewGroup.class, Integer.TYPE}, FollowViewHolder.class);
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the layout's params are applied.
            View root = LayoutInflater.from(context).inflate(R.layout.item_follower, parent, false);
            return new FollowViewHolder(context, root, listener, currentUserId);
        }
    }

    public void onBindFollowViewHolder(FollowViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 817, new Class[]{FollowViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 817, new Class[]{FollowViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Binds straight from the backing list; RecyclerView only asks for positions below
            // getItemCount, which reads the same list.
            holder.bind(position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], Integer.TYPE)).intValue();
        } else {
            return items.size();
        }
    }
}
