/*
 * Implements CommentRepository by forwarding each call to the CommentManager singleton, so every
 * instance shares that manager's context, callbacks and cache. init gives the manager its Context,
 * and observeComments registers a callback under a gid. loadComments, postComment and
 * removeComments pass the gid plus the profile's item count. Each method first offers the call to
 * PatchProxy and returns early when a patch handles it.
 */
package com.ss.android.girls.module.comment.service;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.comment.callback.CommentCallback;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.comment.repo.CommentRepository;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.module.comment.manager.CommentManager;
import com.ss.android.girls.mvp.Response;

import java.util.List;

/*** @Description:评论服务 */
public class CommentServiceImpl implements CommentRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1541, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1541, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The other methods take no Context, so the manager's work relies on what is set here.
        CommentManager.getInstance().setContext(context);
    }

    @Override
    public ProfileBase getProfile() {
        // The ProfileBase produced by CommentManager.createProfile has the type that loadComments,
        // postComment and removeComments take as their profile argument.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], ProfileBase.class) ? (ProfileBase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], ProfileBase.class) : CommentManager.getInstance().createProfile();
    }

    @Override
    public void observeComments(long gid, CommentCallback callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), callback}, this, changeQuickRedirect, false, 1543, new Class[]{Long.TYPE, CommentCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), callback}, this, changeQuickRedirect, false, 1543, new Class[]{Long.TYPE, CommentCallback.class}, Void.TYPE);
            return;
        }
        // The callback is handed to the manager under gid, and nothing is returned to undo the
        // registration.
        CommentManager.getInstance().registerCallback(gid, callback);
    }

    @Override
    public Response<List<Comment>> loadComments(long gid, ProfileBase profile) {
        // Only profile.getItemCount() is read from the profile, so a null profile throws
        // NullPointerException before the manager is reached.
        return PatchProxy.isSupport(new Object[]{new Long(gid), profile}, this, changeQuickRedirect, false, 1544, new Class[]{Long.TYPE, ProfileBase.class}, Response.class) ? (Response) PatchProxy.accessDispatch(new Object[]{new Long(gid), profile}, this, changeQuickRedirect, false, 1544, new Class[]{Long.TYPE, ProfileBase.class}, Response.class) : CommentManager.getInstance().fetchComments(gid, profile.getItemCount());
    }

    @Override
    public Response<Comment> postComment(long gid, ProfileBase profile, String content) {
        // Same pairing as loadComments, the gid and the profile's item count, with content passed
        // on unchanged.
        return PatchProxy.isSupport(new Object[]{new Long(gid), profile, content}, this, changeQuickRedirect, false, 1545, new Class[]{Long.TYPE, ProfileBase.class, String.class}, Response.class) ? (Response) PatchProxy.accessDispatch(new Object[]{new Long(gid), profile, content}, this, changeQuickRedirect, false, 1545, new Class[]{Long.TYPE, ProfileBase.class, String.class}, Response.class) : CommentManager.getInstance().postComment(gid, profile.getItemCount(), content);
    }

    @Override
    public void removeComments(long gid, ProfileBase profile) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), profile}, this, changeQuickRedirect, false, 1546, new Class[]{Long.TYPE, ProfileBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), profile}, this, changeQuickRedirect, false, 1546, new Class[]{Long.TYPE, ProfileBase.class}, Void.TYPE);
            return;
        }
        // The cache is cleared per gid and item count, and callers get no result back to tell what
        // was removed.
        CommentManager.getInstance().clearCache(gid, profile.getItemCount());
    }
}
