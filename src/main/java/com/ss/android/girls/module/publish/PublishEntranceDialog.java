/*
 * Shows a full-width dialog anchored to the bottom that offers two publish flows, a note and a
 * video, and logs an analytics event each time the dialog is created. The two icons are wired to
 * OpenImageClickListener and OpenVideoClickListener. Both read the package-private activity field
 * and dismiss this dialog once their flow has started.
 */
package com.ss.android.girls.module.publish;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishEntranceDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    Activity activity;
    /**
     * Only used to look up the source_page name for the analytics event.
     */
    private int sourceType;

    public PublishEntranceDialog(Activity activity, int sourceType) {
        super(activity, R.style.dialog_publish);
        this.activity = activity;
        this.sourceType = sourceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1695, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1695, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_publish);

        // Pins the window to the bottom edge, spanning the full width, with a height that wraps
        // the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.iv_note).setOnClickListener(new OpenImageClickListener(this));

        findViewById(R.id.iv_video).setOnClickListener(new OpenVideoClickListener(this));
        JSONObject json = new JSONObject();
        try {
            json.put("page_type", "list");
            json.put("source_page", SourceNameUtils.getSourceName(sourceType));
            AppLogProxy.getInstance().logEvent("click_publish_entrance_button", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
