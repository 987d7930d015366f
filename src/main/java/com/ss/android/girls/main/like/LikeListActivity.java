/*
 * Hosts the like-list screen for one user. It reads a positive user id from the launching intent,
 * wires the back button and title, and adds a LikeListFragment that gets the id under the same
 * "uid" key. While resumed, it hands its video container to the shared VideoPlayManager. On stop,
 * it releases that container and logs how long the screen stayed started.
 */
package com.ss.android.girls.main.like;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.girls.base.R;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.video.VideoPlayManager;

import org.json.JSONObject;

public class LikeListActivity extends BaseActivity {
    private FrameLayout videoContainer;
    private long userId;
    private long startTime;

    public static void launch(Activity activity, long userId) {
        // Ids of zero or below are rejected here and again in initData, where zero is also the
        // default when the extra is missing.
        if (activity == null || userId <= 0) {
            return;
        }
        Intent intent = new Intent(activity, LikeListActivity.class);
        intent.putExtra("uid", userId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        AppLogProxy.getInstance().onEvent("enter_like", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_like_list;
    }

    private void initData() {
        userId = getIntent().getLongExtra("uid", 0L);
        // Returning here skips view setup and the fragment, so an invalid id shows nothing before
        // the activity closes.
        if (userId <= 0) {
            finish();
            return;
        }
        initViews();
        initVideoContainer();
        addListFragment();
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.like_list_title));
    }

    private void initVideoContainer() {
        videoContainer = (FrameLayout)findViewById(R.id.fl_video);
    }

    private void addListFragment() {
        // After recreation the fragment manager restores the existing fragment, so adding a new
        // one here would stack a duplicate in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LikeListFragment fragment = new LikeListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        fragment.setArguments(bundle);
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start so stay_time measures only the latest span; for example, a start at
        // 1000 ms and a stop at 4500 ms logs 3500.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayManager.getInstance().setUpEnv(this, videoContainer);
    }

    @Override
    public void onStop() {
        super.onStop();
        VideoPlayManager.getInstance().cleanEnv(this);

        // Any failure while building or sending the event is caught here, so it does not propagate
        // out of onStop.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stay_time", System.currentTimeMillis() - startTime);
            AppLogProxy.getInstance().onEvent("stay_like", jsonObject);
        } catch (Exception e) {
        }
    }
}
