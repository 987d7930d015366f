/*
 * Settings screen with an auto-play switch, a feedback page, an update check, logout, a hidden
 * device-info panel and, on local test builds, an event sender host field. onCreate builds the
 * SettingPresenter before bindViews, because refreshLogoutVisibility at the end of bindViews reads
 * the login state. One SettingClickListener routes clicks back into the package-private actions
 * here. The presenter ends the update and logout flows by calling onUpdateResult or onLogoutResult
 * through SettingView. The listener fields are built during field initialization, so each holds
 * this activity before any view is bound.
 */
package com.ss.android.girls.main.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.EventSender;
import com.ss.android.girls.base.R;
import com.ss.android.girls.base.settings.PreferenceStore;
import com.ss.android.girls.main.web.BrowserActivity;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.view.ActionSheetDialog;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.ChannelUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingActivity extends BaseActivity implements SettingView {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private so that LogoutItemListener can call loadLoginState on it.
     */
    SettingPresenter presenter;
    private Switch autoPlaySwitch;
    private View feedbackHolder, aboutHolder, checkUpdateHolder, logoutHolder, logoutDivider,
            deviceInfoDivider, deviceInfoHolder;
    /**
     * Set by checkForUpdate and cleared in onUpdateResult; while it is set, further update taps
     * are ignored.
     */
    private boolean updating;
    private ProgressDialog progressDialog;
    private View eventSenderDivider, eventSenderHolder;
    private EditText eventHost;
    private TextView eventHostOk, debugInfo;
    /**
     * Tap counter and time of the previous title tap, both used by onTitleTap.
     */
    private int tapCount = 0;
    private long lastTapTime = 0;
    /**
     * Once set, further title taps are ignored and the panel stays visible.
     */
    private boolean debugUnlocked = false;

    private View.OnClickListener clickListener = new SettingClickListener(this);
    private ActionSheetDialog.OnButtonClickListener logoutListener = new LogoutItemListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new AutoPlaySwitchListener(this);
    /**
     * Attached to the positive button of the update dialog in onUpdateResult.
     */
    private DialogInterface.OnClickListener dialogListener = new UpdateClickListener(this);

    public static final void launch(Activity activity) {
        // launch is static, so the patch check passes null as the target and true as the static
        // flag.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 1015,
                new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 1015,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1016,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1016,
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        // The presenter and the views are set up only after the base class onCreate returns.
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1017, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1017, new Class[0], void.class);
            return;
        }
        // The presenter is assigned before bindViews because refreshLogoutVisibility, called at
        // the end of bindViews, reads presenter.isLoggedIn().
        presenter = new SettingPresenter(this);
        presenter.setView(this);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1018, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1018, new Class[0], void.class);
            return;
        }
        autoPlaySwitch = (Switch) findViewById(R.id.switch_auto_play);
        feedbackHolder = findViewById(R.id.feedback_holder);
        aboutHolder = findViewById(R.id.about_holder);
        checkUpdateHolder = findViewById(R.id.check_update_holder);
        logoutHolder = findViewById(R.id.logout_holder);
        logoutDivider = findViewById(R.id.logout_divider);
        deviceInfoDivider = findViewById(R.id.device_info_divider);
        deviceInfoHolder = findViewById(R.id.device_info_holder);
        debugInfo = (TextView) findViewById(R.id.debug_info);

        eventSenderDivider = findViewById(R.id.event_sender_divider);
        eventSenderHolder = findViewById(R.id.event_sender_holder);
        eventHost = (EditText) findViewById(R.id.event_host);
        eventHostOk = (TextView) findViewById(R.id.event_host_ok);

        // auto_play_video defaults to true when never stored. The switch is set before its
        // listener is attached, so this first setChecked does not fire AutoPlaySwitchListener.
        boolean autoPlay = PreferenceStore.getInstance()
                .getSetting("auto_play_video", Boolean.valueOf(true)).booleanValue();
        autoPlaySwitch.setChecked(autoPlay);
        findViewById(R.id.back).setOnClickListener(clickListener);
        // The title also takes clicks; they feed onTitleTap for the debug panel.
        findViewById(R.id.title).setOnClickListener(clickListener);
        autoPlaySwitch.setOnCheckedChangeListener(checkedListener);
        feedbackHolder.setOnClickListener(clickListener);
        aboutHolder.setOnClickListener(clickListener);
        checkUpdateHolder.setOnClickListener(clickListener);
        logoutHolder.setOnClickListener(clickListener);
        eventHostOk.setOnClickListener(clickListener);
        refreshLogoutVisibility();

        // The event sender row shows only on local test channel builds, prefilled with the saved
        // host or an empty string.
        if (ChannelUtils.isLocalTest(this)) {
            eventSenderDivider.setVisibility(View.VISIBLE);
            eventSenderHolder.setVisibility(View.VISIBLE);
            String sendHost = PreferenceStore.getInstance().getSetting("event_send_host", "");
            eventHost.setText(sendHost);
        } else {
            eventSenderDivider.setVisibility(View.GONE);
            eventSenderHolder.setVisibility(View.GONE);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_setting;
    }

    final void checkForUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1019, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1019, new Class[0], void.class);
            return;
        }
        if (!updating) {
            updating = true;
            // The dialog is made once and reused. It cannot be cancelled, so it stays up until
            // onUpdateResult dismisses it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            // updating is cleared and the dialog dismissed only in onUpdateResult, so until that
            // call any further checks are skipped.
            presenter.loadStatus();
        }
    }

    final void openFeedback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1020, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1020, new Class[0], void.class);
            return;
        }
        // The feedback page opens in BrowserActivity, with the URL as the intent data and the
        // screen title in the "title" extra.
        Intent intent = new Intent(SettingActivity.this, BrowserActivity.class);
        intent.setData(Uri.parse("https://s3.cdn.example/ies/page/girls/feedback.html"));
        intent.putExtra("title", getString(R.string.feedback_title));
        startActivity(intent);
    }

    final void confirmLogout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0], void.class);
            return;
        }
        // The sheet has one button, at index 0, and its taps go to logoutListener.
        new ActionSheetDialog(SettingActivity.this).addButtonsWithTitle(
                new int[] { R.string.setting_logout }, null, logoutListener, true,
                R.string.setting_logout_tip
        );
    }

    final void submitEventHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1022, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1022, new Class[0], void.class);
            return;
        }
        if (eventHost != null) {
            // The text is trimmed before matching, so surrounding spaces never reach the stored
            // host.
            String host = eventHost.getEditableText().toString().trim();
            // Accepts any text followed by a colon and decimal digits at the end. For example,
            // "host:8080" matches with group 1 "host" and group 2 "8080", while "host" and
            // "host:abc" do not.
            Pattern pattern = Pattern.compile("^\\s*(.*?):(\\d+)\\s*$");
            Matcher matcher = pattern.matcher(host);
            if (matcher.matches()) {
                EventSender.getInstance().setHost(host);
                EventSender.getInstance().setEnabled(true);
                PreferenceStore.getInstance().putSetting("event_send_host", host);
                ToastUtils.showToast(this, R.string.event_host_tip_ok);
            } else if (TextUtils.isEmpty(host)) {
                EventSender.getInstance().setHost(host);
                EventSender.getInstance().setEnabled(false);
                PreferenceStore.getInstance().putSetting("event_send_host", host);
                ToastUtils.showToast(this, R.string.event_host_tip_cancel);
            } else {
                ToastUtils.showToast(this, R.string.event_host_tip_error);
            }
        }
    }

    final void onTitleTap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1023, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1023, new Class[0], void.class);
            return;
        }
        if (!debugUnlocked) {
            long currentTime = System.currentTimeMillis();
            // A gap of 1000 ms or more since the previous tap restarts the count at 1. A
            // lastTapTime of 0 marks the very first tap, which just increments. Five taps 300 ms
            // apart count 1 to 5 and unlock the panel; a 1500 ms pause before the fifth tap resets
            // the count to 1.
            if (currentTime - lastTapTime >= 1000 && lastTapTime != 0) {
                tapCount = 1;
            } else {
                tapCount++;
            }

            if (tapCount >= 5) {
                deviceInfoDivider.setVisibility(View.VISIBLE);
                deviceInfoHolder.setVisibility(View.VISIBLE);
                debugInfo.setText(buildDebugInfo());
                debugUnlocked = true;
            }
            lastTapTime = currentTime;
        }
    }

    private String buildDebugInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1024, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1024,
                    new Class[0], String.class);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // With no ProfileRepo service the uid stays blank; with a service but no profile it shows
        // 0.
        ProfileRepo presenter = PluginManager.getInstance().getService(ProfileRepo.class);
        stringBuilder.append("uid: ");
        if (presenter != null) {
            if (presenter.getProfile() != null) {
                stringBuilder.append(presenter.getProfile().getUserId());
            } else {
                stringBuilder.append(0);
            }
        }
        stringBuilder.append("\ndevice_id: ");
        stringBuilder.append(AppLog.getDeviceId());
        // The result reads "uid: <id>\ndevice_id: <id>\nbuild: Build_" followed by the release
        // build value.
        stringBuilder.append("\nbuild: Build_");
        stringBuilder.append(ChannelUtils.getReleaseBuild(this));
        return stringBuilder.toString();
    }

    public void refreshLogoutVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1025, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1025, new Class[0], void.class);
            return;
        }
        // The logout row and its divider both follow the login state. This runs at bind time and
        // again after a successful logout.
        int visible = presenter.isLoggedIn() ? View.VISIBLE : View.GONE;
        logoutDivider.setVisibility(visible);
        logoutHolder.setVisibility(visible);
    }

    @Override public void onUpdateResult(boolean updateAvailable, boolean updateError) {
        if (PatchProxy.isSupport(new Object[]{new Byte(updateAvailable ? (byte) 1 : (byte) 0),
                        new Byte(updateError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1026,
                new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(updateAvailable ? (byte) 1 : (byte) 0),
                            new Byte(updateError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1026,
                    new Class[]{boolean.class, boolean.class}, void.class);
            return;
        }
        // Cleared before any UI work, so the next checkForUpdate can start.
        updating = false;
        // The dialog may never have been created, or may already be closed, if a result arrives
        // without an earlier checkForUpdate.
        if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // An available update takes priority over updateError. Otherwise an error and a no-update
        // result get different toasts.
        if(updateAvailable) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.update_available)
                    .setCancelable(false)
                    .setNegativeButton(R.string.btn_cancel_update, null)
                    .setPositiveButton(R.string.btn_start_update, dialogListener)
                    .show();
        } else {
            if(updateError) {
                ToastUtils.showToast(this, R.string.check_update_error);
            } else {
                ToastUtils.showToast(this, R.string.none_update);
            }
        }
    }

    @Override public void onLogoutResult(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 1027, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 1027, new Class[]{boolean.class}, void.class);
            return;
        }
        if(success) {
            ToastUtils.showToast(this, R.string.logout_success);
            // Only after a successful logout is the logout row checked again, so it hides once
            // isLoggedIn turns false.
            refreshLogoutVisibility();
        } else {
            ToastUtils.showToast(this, R.string.logout_fail);
        }
    }
}
