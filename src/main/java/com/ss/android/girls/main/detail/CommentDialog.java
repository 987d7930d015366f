/*
 * A dialog for typing a comment on a FeedItem, anchored at the bottom of the screen and as wide as
 * it. onCreate inflates the layout and attaches helpers that read and write this dialog's
 * package-private fields. CommentTextWatcher enables or disables the post view and records the
 * trimmed length. PostClickListener hands the trimmed text to the CommentListener and dismisses
 * the dialog. CommentFieldClickListener logs a click when the input sits low on the screen.
 */
package com.ss.android.girls.main.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.item.model.bean.FeedItem;

/**
 * 评论页面,弹出式
 */
public class CommentDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    EditText inputField;
    View postView;
    Activity activity;
    /**
     * Three quarters of the full screen height, truncated, so a 1920 px screen gives 1440.
     * CommentFieldClickListener logs a field click only when the field's top y is greater than
     * this.
     */
    int maxHeight = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.75);
    /**
     * Trimmed text length from the previous text change; it starts at 0 and lets
     * CommentTextWatcher decide whether to show a toast.
     */
    int textLength;
    CommentListener listener;

    FeedItem item;
    int sourceType;

    public CommentDialog(Activity activity, CommentListener listener, FeedItem feedItem, int sourceType) {
        super(activity, R.style.dialog_comment);
        this.activity = activity;
        this.listener = listener;
        this.item = feedItem;
        this.sourceType = sourceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 463, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 463, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_comment);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            inputField = (EditText) findViewById(R.id.et_post);
            postView = findViewById(R.id.tv_post);
            inputField.addTextChangedListener(new CommentTextWatcher(this));
            postView.setOnClickListener(new PostClickListener(this));
            inputField.setOnClickListener(new CommentFieldClickListener(this));
        }
    }

    interface CommentListener {
        void onSubmit(String comment);
    }
}
