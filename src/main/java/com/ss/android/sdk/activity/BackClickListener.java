/*
 * Click handler that passes every click to the owning BaseActivity's onBackClicked, which by
 * default acts like the back key.
 */
package com.ss.android.sdk.activity;

import android.view.View;

public class BackClickListener
    implements android.view.View.OnClickListener
{

    final BaseActivity activity;

    BackClickListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackClicked();
    }
}
