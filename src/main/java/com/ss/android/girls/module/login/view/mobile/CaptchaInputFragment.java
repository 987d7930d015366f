/*
 * Shows a four-box code entry screen for the mobile number passed in its arguments, moving input
 * one box at a time and running a one-second resend countdown. The separate watcher, key, touch,
 * click and countdown classes read and write the package fields focusIndex, captchaInputs,
 * expireSeconds, tvResend, activity and attached directly. Typing a character advances focusIndex
 * through updateFocus. Once the index passes the last box, the four texts are joined and handed to
 * the host's onCaptchaCompleted, but only if the host implements CaptchaInputListener. initViews
 * relies on onCreate having read mobileNumber and expireSeconds. The countdown and resend click
 * rely on activity and attached, which onActivityCreated sets.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.uikit.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;

public class CaptchaInputFragment extends BaseFragment {

    /**
     * When PatchProxy.isSupport reports a redirect for a method's id, that method passes its
     * arguments to PatchProxy.accessDispatch and returns without running its own body. The same
     * guard opens each method with a body in this class.
     */
    public static ChangeQuickRedirect redirect;
    private String mobileNumber;
    // 验证码过期时间
    int expireSeconds;
    /**
     * Shows the seconds left while counting down, and becomes the resend trigger once the count
     * ends. ResendCountdown and ResendClickListener use this view directly.
     */
    TextView tvResend;
    private TextView tvMobileNumber;
    /**
     * Holds exactly four single-character boxes, filled in initViews. The other listener classes
     * index this array with focusIndex.
     */
    EditText[] captchaInputs = new EditText[4];
    /**
     * Index of the box that currently accepts input. CaptchaTextWatcher advances it and
     * CaptchaKeyListener steps it back. When it leaves the range, updateFocus pins it to 0 or 3.
     */
    int focusIndex = 0;
    /**
     * Host activity, cached for the listener classes. ResendClickListener casts it to
     * CaptchaInputListener, while updateFocus reports completion only if it implements that
     * interface.
     */
    Activity activity;
    /**
     * True from onActivityCreated until onDetach. ResendCountdown checks it on each tick and stops
     * rescheduling once it is false.
     */
    boolean attached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 2223, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, 2223, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobileNumber = bundle.getString("mobile_number");
            // Defaults to 10 seconds when the key is absent. With no arguments at all,
            // mobileNumber stays null and expireSeconds stays 0.
            expireSeconds = bundle.getInt("mobile_captcha_expire", 10);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, 2224,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, 2224,
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with no parent, so the returned view is not yet attached; the fragment
        // machinery adds it to the container.
        View view = inflater.inflate(R.layout.fragment_input_mobile_captcha, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 2225, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 2225, new Class[]{View.class}, Void.TYPE);
            return;
        }
        tvMobileNumber = (TextView) view.findViewById(R.id.tv_mobile_number);
        captchaInputs[0] = (EditText) view.findViewById(R.id.edit_captcha_0);
        captchaInputs[1] = (EditText) view.findViewById(R.id.edit_captcha_1);
        captchaInputs[2] = (EditText) view.findViewById(R.id.edit_captcha_2);
        captchaInputs[3] = (EditText) view.findViewById(R.id.edit_captcha_3);
        tvResend = (TextView) view.findViewById(R.id.tv_resend);

        // The number is formatted into a string resource and then parsed as HTML, so markup in
        // that resource is rendered as styled text.
        tvMobileNumber.setText(Html.fromHtml(getString(R.string.send_captcha_to_mobile_number, mobileNumber)));
        // All four boxes share one watcher, one key listener and one touch listener. These tell
        // the boxes apart by focusIndex or by view id.
        for (EditText captchaInput : captchaInputs) {
            captchaInput.addTextChangedListener(textWatcher);
            captchaInput.setOnKeyListener(keyListener);
            captchaInput.setOnTouchListener(touchListener);
        }

        // Gives focus to box focusIndex, which is 0 on first creation, and makes the other boxes
        // unfocusable.
        updateFocus(focusIndex);
        startResendCountdown();
        tvResend.setOnClickListener(clickListener);
    }

    private void startResendCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2226, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2226, new Class[0], Void.TYPE);
            return;
        }
        // Shows the full count in grey. ResendCountdown then decrements it once per second and
        // turns the text red when it reaches zero.
        tvResend.setText(getString(R.string.resend_captcha, expireSeconds));
        tvResend.setTextColor(tvResend.getContext().getResources().getColor(R.color.girls_font_lightgrey));
        // The first tick runs one second later on the view's message queue.
        tvResend.postDelayed(new ResendCountdown(this), 1000L);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 2227, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, 2227, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        attached = true;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2228, new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        attached = false;
    }

    /**
     * Handles three cases. For an index in 0..3 it moves focus to that box. For 4 or more it
     * submits the code. For a negative index it resets focusIndex to 0. Example: after the fourth
     * character, CaptchaTextWatcher passes 4, so the joined text such as "1234" goes to
     * onCaptchaCompleted and focusIndex becomes 3.
     */
    final void updateFocus(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, redirect, false, 2229, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, redirect, false, 2229, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.i("InputMobileCaptchaFragment", "setMobileCaptchaEnable index is " + index);
        if (index >= 0) {
            if (index < captchaInputs.length) {
                // Only the chosen box stays focusable, so neither a tap nor the keyboard can move
                // input to another box.
                for (int i = 0; i < captchaInputs.length; i++) {
                    if (i != index) {
                        captchaInputs[i].setFocusable(false);
                        captchaInputs[i].setFocusableInTouchMode(false);
                    } else {
                        captchaInputs[index].setFocusable(true);
                        captchaInputs[index].setFocusableInTouchMode(true);
                        captchaInputs[index].requestFocus();
                    }
                }
            } else {
                // Completion is skipped without any message when the host does not implement
                // CaptchaInputListener.
                if (activity instanceof CaptchaInputListener) {
                    StringBuilder captchaBuilder = new StringBuilder();
                    for (int k = 0; k < captchaInputs.length; k++) {
                        captchaBuilder.append(captchaInputs[k].getText().toString());
                    }
                    ((CaptchaInputListener) activity).onCaptchaCompleted(captchaBuilder.toString());
                }
                // Pinned back to the last box so that a later delete key acts on box 3.
                focusIndex = captchaInputs.length - 1;
            }
        } else {
            // A negative index comes from a delete in an empty first box. focusIndex is reset to 0
            // here without touching focus; CaptchaKeyListener then refocuses box 0 itself.
            focusIndex = 0;
        }
    }

    /**
     * These listeners are built in the field initialisers, so they exist before onCreate runs and
     * hold this fragment for its whole lifetime.
     */
    private TextWatcher textWatcher = new CaptchaTextWatcher(this);

    private View.OnKeyListener keyListener = new CaptchaKeyListener(this);

    private View.OnTouchListener touchListener = new CaptchaTouchListener(this);

    private View.OnClickListener clickListener = new ResendClickListener(this);

    /**
     * Resets the count and restarts the countdown display. MobileLoginActivity calls it when a new
     * code is sent while this screen is visible.
     */
    public void setExpireSeconds(int seconds) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seconds)}, this, redirect, false, 2230, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(seconds)}, this, redirect, false, 2230, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        expireSeconds = seconds;
        startResendCountdown();
    }

    /**
     * Implemented by the host activity. onResendRequested comes from ResendClickListener after the
     * countdown has ended, and onCaptchaCompleted comes from updateFocus with the four characters
     * joined.
     */
    public static interface CaptchaInputListener {
        void onResendRequested();

        void onCaptchaCompleted(String captcha);

    }

}
