/*
 * Screen where the user writes an image post. onCreate wires up the buttons, the title and content
 * fields and an image grid, then logs entry. Pressing publish packs the trimmed texts and the
 * grid's image paths into a PublishTask, hands it to PublishManager.INSTANCE and closes the
 * screen, so the task goes on without it. Back closes at once only when nothing was entered;
 * otherwise a confirm dialog is shown first. onStart and onStop share startTime to log how long
 * each visible stretch lasted.
 */
package com.ss.android.girls.module.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.uikit.transition.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片发布界面
 */
public class PublishImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every PatchProxy.isSupport check in this class reads this field; when the check reports a
     * redirect, the method hands its call to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opens this screen from the given activity; a null activity is ignored and nothing starts.
     */
    public static void start(Activity activity) {

        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 1707, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 1707, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PublishImageActivity.class);
        activity.startActivity(intent);
    }

    View publishButton;
    private View backButton;
    private TextView addTitleView;
    private View titleLayout;
    EditText titleEdit;
    TextView titleLeftView;
    EditText contentEdit;
    TextView contentLeftView;
    /**
     * Holds the chosen images; getPaths feeds both the published task and the back-press check for
     * unsaved input.
     */
    private ImageGridAdapter imageAdapter;
    private RecyclerView imageGrid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_image;
    }

    @Override
    public void onCreate(Bundle extra) {

        if (PatchProxy.isSupport(new Object[]{extra}, this, changeQuickRedirect, false, 1708, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, changeQuickRedirect, false, 1708, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(extra);
        publishButton = findViewById(R.id.btn_publish);
        backButton = findViewById(R.id.iv_back);
        addTitleView = (TextView) findViewById(R.id.tv_add_title);
        titleLayout = findViewById(R.id.layout_title);
        titleLeftView = (TextView) findViewById(R.id.tv_title_left);
        contentLeftView = (TextView) findViewById(R.id.tv_content_left);

        publishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addTitleView.setOnClickListener(this);
        // The edit texts are looked up here, so titleEdit and contentEdit stay null until onCreate
        // has run; onClick and onBackPressed both read them.
        initEditTexts();
        initImageGrid();
        // Logs enter_publish with item_type note each time onCreate runs.
        JSONObject object = new JSONObject();
        try {
            object.put("item_type", "note");
            AppLogProxy.getInstance().onEvent("enter_publish", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initEditTexts() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1709, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1709, new Class[0], Void.TYPE);
        } else {
            titleEdit = (EditText) findViewById(R.id.et_title);
            contentEdit = (EditText) findViewById(R.id.et_content);
            titleEdit.addTextChangedListener(new TitleTextWatcher(this));
            contentEdit.addTextChangedListener(new ContentTextWatcher(this));
            contentEdit.requestFocus();
        }
    }

    private void initImageGrid() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1710, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1710, new Class[0], Void.TYPE);
        } else {
            imageGrid = (RecyclerView) findViewById(R.id.image_grid);
            imageAdapter = new ImageGridAdapter(this, 9);
            // Width the grid would need for five columns: five item widths plus the grid's left
            // and right padding. For example, items of 200 px with 20 px padding on each side need
            // 1040 px, so a 1080 px wide screen gets five columns and a 720 px one gets four.
            int gridWidth = getResources().getDimensionPixelSize(R.dimen.image_item_width) * 5 + imageGrid.getPaddingLeft() + imageGrid.getPaddingRight();
            // Compared with the full display width from system resources rather than the grid's
            // own width, because views are not yet measured during onCreate.
            if (gridWidth > Resources.getSystem().getDisplayMetrics().widthPixels) {
                imageGrid.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                imageGrid.setLayoutManager(new GridLayoutManager(this, 5));
            }
            imageGrid.setAdapter(imageAdapter);
        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1711, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1711, new Class[]{View.class}, Void.TYPE);
        } else {
            int id = v.getId();
            if (id == R.id.btn_publish) {
                // Mode 0 is the value PublishManager logs as item_type note when the task ends.
                PublishManager.INSTANCE.enqueue(new PublishTask(titleEdit.getText().toString().trim(),
                        contentEdit.getText().toString().trim(), null, imageAdapter.getPaths(), 0));
                // enqueue returns once the task is queued and possibly started, so the screen can
                // finish right away while PublishManager carries on and reports through its
                // listeners.
                finish();
                JSONObject object = new JSONObject();
                try {
                    object.put("item_type", "note");
                    AppLogProxy.getInstance().onEvent("click_publish_confirm_button", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_back) {
                onBackPressed();
            } else if (id == R.id.tv_add_title) {
                // The add-title view toggles the title row and swaps its own label between add and
                // remove.
                if (titleLayout.getVisibility() != View.VISIBLE) {
                    titleLayout.setVisibility(View.VISIBLE);
                    addTitleView.setText(R.string.remove_title);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    addTitleView.setText(R.string.add_title);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1712, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1712, new Class[0], Void.TYPE);
            return;
        }
        // Checks the raw, untrimmed text, so a field holding only spaces counts as input and
        // brings up the dialog.
        if (TextUtils.isEmpty(titleEdit.getText().toString()) &&
                TextUtils.isEmpty(contentEdit.getText().toString()) &&
                imageAdapter.getPaths().length == 0) {
            super.onBackPressed();
        } else {
            // Confirming quit goes to ImageDialogClickListener; declining just dismisses the
            // dialog and keeps the screen open.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.whether_quit_publish)
                    .setPositiveButton(R.string.quit_publish, new ImageDialogClickListener(this))
                    .setNegativeButton(R.string.quit_publish_not, null).show();
        }
    }

    /**
     * Set on each onStart and read in onStop, so stay_time measures only the latest visible
     * stretch, in milliseconds.
     */
    private long startTime;

    // Lets the quit dialog's listener run the default back behaviour, skipping the dialog.
    static void handleImageDialogClick(PublishImageActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Calls BaseActivity's back handling directly, skipping this class's override so the quit
     * dialog is not shown again.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onStart() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1713, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1713, new Class[0], Void.TYPE);
        } else {
            super.onStart();
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1714, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1714, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            JSONObject object = new JSONObject();
            try {
                object.put("item_type", "note");
                // Example: started at 10000 ms and stopped at 25500 ms logs stay_time 15500.
                object.put("stay_time", System.currentTimeMillis() - startTime);
                AppLogProxy.getInstance().onEvent("stay_publish", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
