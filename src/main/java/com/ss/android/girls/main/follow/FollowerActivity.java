/*
 * Screen that lists a user's followers or the accounts the user follows. The static entry points
 * pass a type (1 from startFollowers, 2 from startFollowing) and a uid through Intent extras.
 * onCreate reads them back, titles the screen from the type and adds a FollowFragment that carries
 * the same two values. The fragment is added only when the container is empty, so a recreated
 * activity keeps the fragment the system restores.
 */
package com.ss.android.girls.main.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.uikit.transition.BaseActivity;

/**
 * 关注列表
 */
public class FollowerActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds 1 or 2 as written by launch; any value other than 1 shows the following title.
     */
    private int type;
    private long uid;

    public static void startFollowers(Activity act, long uid) {
        if (PatchProxy.isSupport(new Object[]{act, new Long(uid)}, null, changeQuickRedirect, true, 786,
                new Class[]{Activity.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{act, new Long(uid)}, null, changeQuickRedirect, true, 786,
                    new Class[]{Activity.class, long.class}, void.class);
            return;
        }
        launch(act, uid, 1);
    }

    public static void startFollowing(Activity act, long uid) {
        if (PatchProxy.isSupport(new Object[]{act, new Long(uid)}, null, changeQuickRedirect, true, 787,
                new Class[]{Activity.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{act, new Long(uid)}, null, changeQuickRedirect, true, 787,
                    new Class[]{Activity.class, long.class}, void.class);
            return;
        }
        launch(act, uid, 2);
    }

    /**
     * A null activity starts nothing, and the extras keys "type" and "uid" must match the ones
     * that readArguments and addListFragment use.
     */
    private static void launch(Activity act, long uid, int type) {
        if (PatchProxy.isSupport(new Object[]{act, new Long(uid), new Integer(type)}, null, changeQuickRedirect, true, 788,
                new Class[]{Activity.class, long.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{act, new Long(uid), new Integer(type)}, null, changeQuickRedirect, true, 788,
                    new Class[]{Activity.class, long.class, int.class}, void.class);
            return;
        }
        if (act != null) {
            Intent intent = new Intent(act, FollowerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putLong("uid", uid);
            intent.putExtras(bundle);
            act.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 789, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 789, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // readArguments also builds the views and adds the fragment, so it runs after
        // super.onCreate.
        readArguments();
    }

    private void readArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 790, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 790, new Class[0], void.class);
            return;
        }
        // The extras are expected to be the ones written by launch; a missing key reads as 0, and
        // a uid of 0 is passed on unchanged.
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        uid = extras.getLong("uid");

        // setupViews needs type, so this order makes sure the fields are set before the title is
        // chosen.
        setupViews();
        addListFragment();
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 791, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 791, new Class[0], void.class);
            return;
        }
        findViewById(R.id.back).setOnClickListener(new FollowerBackClickListener(this));
        TextView title = (TextView) findViewById(R.id.title);
        if (type == 1) {
            title.setText(getString(R.string.follower));
        } else {
            title.setText(getString(R.string.following));
        }
    }

    private void addListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 792, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 792, new Class[0], void.class);
            return;
        }
        // After recreation the FragmentManager restores the earlier fragment into this container,
        // and returning here avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FollowFragment fragment = new FollowFragment();
        // The fragment gets type and uid in its own arguments, which survive the fragment being
        // recreated.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);

        ft.add(R.id.fragment_container, fragment);
        // commit is asynchronous, so the fragment's views appear once the transaction runs, not
        // when this call returns.
        ft.commit();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_follower;
    }
}
