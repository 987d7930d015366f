/*
 * Base screen that inflates a title-bar layout, wires its back button and swipe-back gesture,
 * plays the shared start and finish transitions and shows messages in a dialog built on first use.
 * onCreate applies the start animation, requests a window feature, sets the layout from
 * getLayoutId and then calls initViews. Subclasses can override the layout, view setup, swipe
 * settings and back behaviour. Animations go through ActivityAnimHelper, which reaches the window
 * through applyPendingTransition because overridePendingTransition is empty here.
 */
package com.ss.android.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.e;
import com.bytedance.ies.uikit.layout.SwipeOverlayFrameLayout;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.ActivityAnimHelper;

public class BaseActivity extends com.bytedance.ies.uikit.base.HostActivity
    implements e
{

    protected TextView backButton;
    private com.bytedance.ies.uikit.c.a dialog;
    protected View rootView;
    protected com.ss.android.newmedia.c newMediaConfig;
    protected TextView rightTextView;
    /**
     * The transition type is passed to ActivityAnimHelper on both start and finish. It is read in
     * onCreate, so it must be set before onCreate runs to affect the start animation.
     */
    protected int transitionType;
    protected View titleBar;
    protected View titleBarSplit;
    protected ProgressBar titleProgressBar;
    protected TextView titleDescView;
    protected TextView titleView;
    protected SwipeOverlayFrameLayout swipeOverlayLayout;

    public BaseActivity()
    {
        transitionType = 0;
    }

    protected int getLayoutId()
    {
        return R.layout.fragment_activity;
    }

    @Override
    public void setTitle(CharSequence charsequence)
    {
        if (titleView != null)
        {
            titleView.setText(charsequence);
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The start animation is requested before the layout is set, so it applies even when
        // inflation later fails.
        ActivityAnimHelper.applyStartTransition(this, transitionType);
        requestWindowFeatures();
        try
        {
            setContentView(getLayoutId());
        }
        catch (Exception exception)
        {
            finish();
            return;
        }
        newMediaConfig = com.ss.android.newmedia.c.a();
        initViews();
        return;
    }

    protected void requestWindowFeatures()
    {
        supportRequestWindowFeature(10);
    }

    @Override
    public int getStatusBarColor()
    {
        return getResources().getColor(R.color.title_bar_bg_day);
    }

    /**
     * Any view lookup may yield null, and each later step checks for it. Title bar children are
     * looked up only inside an existing title bar, and the back button gets a listener only if
     * found. The swipe listener is attached only when swipe-back is enabled and the overlay exists
     * with the expected type.
     */
    protected void initViews()
    {
        rootView = findViewById(R.id.root_view);
        titleBarSplit = findViewById(R.id.title_bar_split);
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null)
        {
            backButton = (TextView)titleBar.findViewById(R.id.back);
            rightTextView = (TextView)titleBar.findViewById(R.id.right_text);
            titleView = (TextView)titleBar.findViewById(R.id.title);
            titleProgressBar = (ProgressBar)titleBar.findViewById(R.id.right_progress);
            titleDescView = (TextView)titleBar.findViewById(R.id.title_desc);
        }
        if (backButton != null)
        {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        View view;
        view = findViewById(R.id.swipe_overlay);
        if (view != null && (view instanceof SwipeOverlayFrameLayout))
        {
            swipeOverlayLayout = (SwipeOverlayFrameLayout)view;
        }
        if (!isSwipeBackEnabled() || swipeOverlayLayout == null)
        {
            return;
        } else
        {
            swipeOverlayLayout.setOnSwipeListener(new SwipeBackListener(this));
            return;
        }
    }

    protected boolean isSwipeBackEnabled()
    {
        return true;
    }

    protected boolean isSwipeFromRight()
    {
        return true;
    }

    protected void onBackClicked()
    {
        onBackPressed();
    }

    public void showTitleBar()
    {
        if (titleBar != null)
        {
            titleBar.setVisibility(0);
        }
    }

    /**
     * This method is final, so subclasses turn swipe-back off through isSwipeBackEnabled instead.
     */
    @Override
    public final boolean isSwipeBackDisabled()
    {
        return false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (dialog != null)
        {
            dialog.a();
        }
    }

    // Bypasses the no-op override below so the transition is really applied.
    public void applyPendingTransition(int enterAnim, int exitAnim)
    {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void finish()
    {
        // The finish transition is applied right after super.finish, the point at which an exit
        // animation must be requested.
        super.finish();
        ActivityAnimHelper.applyFinishTransition(this, transitionType);
    }

    @Override
    public void a(int i, String message)
    {
        // Nothing is shown while isActive() is false; the dialog is built on the first message.
        if (!isActive())
        {
            return;
        } else
        {
            ensureDialog();
            dialog.a(message);
            return;
        }
    }

    /**
     * Uses the same guard as the two-argument variant and passes all four arguments to the dialog.
     */
    @Override
    public void a(int i, String message, int j, int k)
    {
        if (!isActive())
        {
            return;
        } else
        {
            ensureDialog();
            dialog.a(i, message, j, k);
            return;
        }
    }

    /**
     * Creates the dialog once per activity and reuses it afterwards; onDestroy calls a() on it
     * only if it was ever built.
     */
    private void ensureDialog()
    {
        if (dialog == null)
        {
            dialog = new com.bytedance.ies.uikit.c.a(this, -2, -2, 17);
        }
    }

    @Override
    public void overridePendingTransition(int i, int j)
    {
    }
}
