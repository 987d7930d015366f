/*
 * Offers the comment repository to the service manager: getModuleServices wraps a new
 * CommentServiceImpl in a ServiceCreator keyed by CommentRepository.
 */
package com.ss.android.girls.module.comment.servicemodule;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.comment.repo.CommentRepository;
import com.ss.android.girls.module.comment.service.CommentServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class CommentRepoModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned by reference, so callers receive this same list object on every call.
     */
    private List<ICreator<?>> mCommentServer = new ArrayList<>();

    @Override
    public List<ICreator<?>> getModuleServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1547, new Class[0], List.class)) {
            return (List<ICreator<?>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1547, new Class[0], List.class);
        }
        CommentServiceImpl shareServer = new CommentServiceImpl();
        // Each call appends another creator with a fresh CommentServiceImpl, so calling
        // getModuleServices twice leaves two entries.
        mCommentServer.add(new ServiceCreator<>(shareServer, CommentRepository.class));
        return mCommentServer;
    }
}
