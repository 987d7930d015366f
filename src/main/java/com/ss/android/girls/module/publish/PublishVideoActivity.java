/*
 * Drives the screen where a picked video gets a title before it is published. start passes the
 * path as the video_path extra. onCreate binds the views, routes their clicks to onClick and,
 * through loadVideo, submits a VideoThumbnailTask when a path is present. onResume attaches the
 * player from PublishService's dependency to fl_video, and the publish button enqueues a
 * PublishTask with PublishManager and finishes. Back presses go through a quit confirmation, and
 * the time from onStart to onStop is logged as stay_publish.
 */
package com.ss.android.girls.module.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.mvp.TaskManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Lets the quit dialog's listener run the default back behaviour.
    static void performBackPressed(PublishVideoActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    /**
     * Does nothing when activity is null. A null or empty videoPath still opens the screen, and
     * loadVideo then skips the thumbnail task.
     */
    public static void start(Activity activity, String videoPath) {
        if (PatchProxy.isSupport(new Object[]{activity, videoPath}, null, changeQuickRedirect, true, 1741, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, videoPath}, null, changeQuickRedirect, true, 1741, new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        if (activity != null) {
            Intent intent = new Intent(activity, PublishVideoActivity.class);
            intent.putExtra("video_path", videoPath);
            activity.startActivity(intent);
        }
    }

    /**
     * Read from the intent in loadVideo; used for the published task and as the popup's file
     * source.
     */
    String videoPath;
    View publishButton;
    private View backButton;
    EditText titleEdit;
    TextView titleLeftText;
    SimpleDraweeView coverView;
    View videoEndView;
    private View replayButton;
    View playButton;
    private long startTime;
    /**
     * Passed to showPopup, together with coverView and its measured width, when the cover or the
     * play button is tapped.
     */
    int coverY;
    int coverX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1742, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1742, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The findViewById calls below need the content view to be in place once super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        publishButton = findViewById(R.id.btn_publish);
        backButton = findViewById(R.id.iv_back);
        titleEdit = (EditText) findViewById(R.id.et_title);
        titleLeftText = (TextView) findViewById(R.id.tv_title_left);
        coverView = (SimpleDraweeView) findViewById(R.id.iv_video_cover);
        videoEndView = findViewById(R.id.video_end_view);
        replayButton = findViewById(R.id.tv_replay);
        playButton = findViewById(R.id.btn_play);
        // INVISIBLE hides the end view while keeping its space in the layout.
        videoEndView.setVisibility(View.INVISIBLE);

        publishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
        playButton.setOnClickListener(this);

        titleEdit.addTextChangedListener(new VideoTitleTextWatcher(this));
        loadVideo();
    }

    private void loadVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1743, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1743, new Class[0], Void.TYPE);
            return;
        }
        videoPath = getIntent().getStringExtra("video_path");

        if (!TextUtils.isEmpty(videoPath)) {
            // The thumbnail work goes to TaskManager rather than running inside this call.
            TaskManager.getInstance().submitRunnable(new VideoThumbnailTask(this));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1744, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on every resume, so the player is attached again each time the screen returns to
        // the foreground.
        PublishService.INSTANCE.getDepend().attachToLayout(this, (FrameLayout) this.findViewById(R.id.fl_video));
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1745, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1746, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1746, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // stay_time counts from the latest onStart. A screen started 12 seconds before it stopped
        // logs 12000 ms.
        PublishService.INSTANCE.getDepend().show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_type", "video");
            jsonObject.put("stay_time", System.currentTimeMillis() - startTime);
            AppLogProxy.getInstance().logEvent("stay_publish", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1747, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1747, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_publish) {
            // The title is trimmed before the task is queued. finish only schedules closing, so
            // the analytics event below still runs.
            PublishManager.INSTANCE.enqueue(new PublishTask(titleEdit.getText().toString().trim(), null, videoPath, null, 1));
            finish();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("item_type", "video");
                AppLogProxy.getInstance().logEvent("click_publish_confirm_button", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.iv_back) {
            // Goes through the same confirmation dialog as the system back key.
            onBackPressed();
        } else if (i == R.id.tv_replay) {
            PublishService.INSTANCE.getDepend().hideAll();
        } else if (i == R.id.iv_video_cover || i == R.id.btn_play) {
            PublishService.INSTANCE.getDepend().showPopup(this, coverView, coverX, coverY, coverView.getMeasuredWidth(), "file://" + videoPath, new VideoPublishListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1748, new Class[0], Void.TYPE);
            return;
        }
        // While the dependency reports it is showing, the back press is consumed and nothing
        // happens. Otherwise a dialog asks before leaving, and its negative button has no
        // listener, so it only closes the dialog.
        if (!PublishService.INSTANCE.getDepend().isShowing()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.whether_quit_publish)
                    .setPositiveButton(R.string.quit_publish, new VideoDialogClickListener(this))
                    .setNegativeButton(R.string.quit_publish_not, null)
                    .show();
        }
    }

    /**
     * Another class cannot call super.onBackPressed on this instance. This private wrapper lets
     * performBackPressed reach the default behaviour past the override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
