/*
 * Service interface carrying a ServiceModule annotation that names its module class and package.
 * It exposes init(Context), a ProfileBase getter, and loadComments and postComment, which wrap
 * their results in Response. observeComments registers a CommentCallback and removeComments takes
 * a ProfileBase, both keyed by a long.
 */
package com.ss.android.girls.mi.comment.repo;

import android.content.Context;

import com.ss.android.girls.mi.comment.callback.CommentCallback;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mvp.Response;

import java.util.List;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.comment.servicemodule.CommentRepoModule", packageName = "com.ss.android.girls.module_comment_repo")
public interface CommentRepository {
    ProfileBase getProfile();

    void init(Context context);

    Response<List<Comment>> loadComments(long j, ProfileBase profileBase);

    void observeComments(long j, CommentCallback commentCallback);

    Response<Comment> postComment(long j, ProfileBase profileBase, String str);

    void removeComments(long j, ProfileBase profileBase);
}
