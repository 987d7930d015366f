/*
 * Shows a share sheet for a publish task with a finish button and four share targets. onCreate
 * sets the layout, resizes the window, then wires every button to one ShareDialogClickListener.
 * That listener either dismisses the dialog or calls back into shareTo with the chosen
 * ShareChannel. shareTo hands the activity and task to ShareLauncher and then closes the dialog.
 */
package com.ss.android.girls.main.feed.follow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.common.ShareLauncher;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.shell.PluginManager;

public class ShareDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private PublishTask item;
    /**
     * A single listener instance serves all five buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener2 = new ShareDialogClickListener(this);

    public ShareDialog(Activity ctx, PublishTask item) {
        super(ctx);
        this.activity = ctx;
        this.item = item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 732, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 732, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before setupClickListeners runs, because its findViewById calls
        // look up views in this content.
        setContentView(R.layout.dialog_share_publish);

        Window w = getWindow();
        if (w != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            float width = k.a(activity);
            // The k.a result is divided by density and truncated; with 1080 and density 3.0 this
            // gives 360, which passes the 320 check below.
            int dpWidth = (int) (width / density);
            // Only above 320 is the window width replaced, by width minus the k.a result for
            // 50.0F; at 320 or less the window keeps its default attributes.
            if (dpWidth > 320) {
                WindowManager.LayoutParams p = w.getAttributes();
                float px = k.a(activity, 50.0F);
                p.width = (int) (width - px);
                w.setAttributes(p);
            }
            // The transparent window background leaves only the layout's own drawing visible.
            w.setBackgroundDrawableResource(android.R.color.transparent);
        }

        setupClickListeners();
    }

    private void setupClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 733, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 733, new Class[0], void.class);
            return;
        }
        findViewById(R.id.publish_finish).setOnClickListener(clickListener2);
        findViewById(R.id.share_wechat).setOnClickListener(clickListener2);
        findViewById(R.id.share_moments).setOnClickListener(clickListener2);
        findViewById(R.id.share_qq).setOnClickListener(clickListener2);
        findViewById(R.id.share_weibo).setOnClickListener(clickListener2);
    }

    final void shareTo(ShareChannel channel) {
        if (PatchProxy.isSupport(new Object[]{channel}, this, changeQuickRedirect, false, 734, new Class[]{ShareChannel.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{channel}, this, changeQuickRedirect, false, 734, new Class[]{ShareChannel.class},
                    void.class);
            return;
        }
        ItemController itemController = PluginManager.getInstance().getService(ItemController.class);
        // The ItemController lookup only gates sharing: when the service is absent nothing is
        // shared, but the dialog is still dismissed.
        if (itemController != null) {
            ShareLauncher.sharePublish(activity, item, channel, null);
        }
        // Dismissal runs whether or not the share was launched.
        dismiss();
    }
}
