/*
 * Hosts a BrowserFragment under a title bar and handles the screen around it. onCreate runs
 * beforeCreate, the base onCreate, initTitleBar and setupContent in that order; setupContent
 * relies on the views initTitleBar looked up. setupContent reads the launch intent's extras,
 * copies the non-empty ones into the fragment's arguments, adds the fragment and keeps only a weak
 * reference to it. getWebView, pauseFragment and onBackPressed reach the page through that
 * reference. Back presses step through the web view's history before closing the screen.
 */
package com.ss.android.girls.main.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.bytedance.common.utility.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.girls.base.R;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.newmedia.b_2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity whose fields are mostly filled from intent extras in setupContent and then read by the
 * title bar, the fragment arguments and the back handling.
 */
public class BrowserActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected ImageView closeButton;
    protected View titleBar;
    protected TextView titleView;
    protected TextView backButton;
    protected TextView rightTextView;
    /**
     * 是否动画
     */
    private boolean useAnim = false;
    private boolean useSwipe = false;
    /**
     * Taken from the "title" extra; an empty or missing value is replaced by the default browser
     * title string.
     */
    protected String title = "";
    /**
     * When true, the right-hand text is made invisible even for app-ad pages, so it overrides
     * fromAppAd in setupContent.
     */
    private boolean hideMore;
    /**
     * Gates both the copying of the download extras into the fragment arguments and the report
     * label on the right-hand text.
     */
    boolean fromAppAd;
    /**
     * hideMenuItem hides only ids listed here; while this is null or empty, no menu item is
     * hidden.
     */
    private List<Integer> hiddenMenuIds;

    private int swipeMode = 0;

    /**
     * Pairs each toolbar operation's view id with a string key, so one constant gives both the
     * view to match and a name for the action.
     */
    protected enum OperationButton {
        refresh(R.id.refresh, "refresh"), // 刷新按钮
        copylink(R.id.copylink, "copylink"), // 复制链接按钮
        openwithbrowser(R.id.openwithbrowser, "openwithbrowser"); // 使用浏览器打开

        public static ChangeQuickRedirect changeQuickRedirect;
        public int buttonId;
        public String key;


        OperationButton(int buttonId, String key) {
            this.buttonId = buttonId;
            this.key = key;
        }
    }

    /**
     * Defaults to 1, which setOrientation maps to portrait; replaced by the "orientation" extra
     * when an intent is present.
     */
    private int orientation = 1;

    /**
     * One listener instance is shared by the right-hand text, back and close buttons.
     */
    private View.OnClickListener clickListener = new ToolbarClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1044, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1044, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // beforeCreate runs ahead of super.onCreate, so anything it sets is in place before
            // the base class creates the activity.
            beforeCreate();
            super.onCreate(savedInstanceState);
            initTitleBar();
            // Must follow initTitleBar, because it sets text and click listeners on the title bar
            // views found there.
            setupContent();
        }
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1045, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1045, new Class[0], Void.TYPE);
        } else {
            // The title, back and right-text views are looked up inside the title bar, so all
            // three come from that one container.
            titleBar = findViewById(R.id.title_bar);
            titleView = (TextView) titleBar.findViewById(R.id.title);
            backButton = (TextView) titleBar.findViewById(R.id.back);
            rightTextView = (TextView) titleBar.findViewById(R.id.right_text);
        }
    }

    public void setupContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE);
        } else {
            String url = null;
            Intent intent = this.getIntent();
            boolean showToolbar = false;
            String referer = null;
            boolean userWebviewtitle = false;
            boolean nohwAcc = false;
            String trackKey = null;
            String gdLabel = null;
            String gdExt = null;
            String headerStr = null;

            int fromAD = 0;
            String downloadUrl = null;
            String openUrl = null;
            String packageName = null;
            String appName = null;
            String appAdExtra = null;
            // Without an intent every local keeps its default, so url stays null and orientation
            // stays 1.
            if (intent != null) {
                // The page address comes from the intent's data URI, not from an extra.
                url = intent.getDataString();
                showToolbar = intent.getBooleanExtra("show_toolbar", false);
                useAnim = intent.getBooleanExtra("use_anim", false);
                useSwipe = intent.getBooleanExtra("use_swipe", false);
                swipeMode = intent.getIntExtra("swipe_mode", 0);
                referer = intent.getStringExtra("referer");
                orientation = intent.getIntExtra("orientation", 1);
                userWebviewtitle = intent.getBooleanExtra("bundle_user_webview_title", false);
                fromAppAd = intent.getBooleanExtra("bundle_is_from_app_ad", false);
                fromAD = intent.getIntExtra("bundle_app_ad_from", 0);
                downloadUrl = intent.getStringExtra("bundle_download_url");
                openUrl = intent.getStringExtra("bundle_open_url");
                packageName = intent.getStringExtra("bundle_package_name");
                appName = intent.getStringExtra("bundle_download_app_name");
                appAdExtra = intent.getStringExtra("bundle_download_app_log_extra");
                nohwAcc = intent.getBooleanExtra("bundle_no_hw_acceleration", false);

                gdLabel = intent.getStringExtra("gd_label");
                gdExt = intent.getStringExtra("gd_ext_json");
                trackKey = intent.getStringExtra("webview_track_key");
                headerStr = intent.getStringExtra("wap_headers");

                hideMore = intent.getBooleanExtra("hide_more", false);

            }

            // Applied before the fragment is created, so the requested orientation is in place
            // when the page starts loading.
            setOrientation(orientation);

            if (intent != null) {
                title = intent.getStringExtra("title");
            }

            if (StringUtils.isEmpty(title)) {
                title = getString(R.string.ss_title_browser);
            }
            titleView.setText(title);

            rightTextView.setOnClickListener(clickListener);
            backButton.setOnClickListener(clickListener);
            closeButton = (ImageView) findViewById(R.id.close_all_webpage);
            closeButton.setOnClickListener(clickListener);
            // The url goes to b_2.a; a false result finishes the activity before any fragment is
            // created, so fragmentRef stays null and getWebView returns null.
            if (!b_2.a(url)) {
                finish();
                return;
            }

            // Only non-empty strings are copied, so the fragment sees a missing key rather than an
            // empty value; bundle_use_day_night is always set true.
            Bundle startBundle = new Bundle();
            startBundle.putString("bundle_url", url);
            startBundle.putBoolean("show_toolbar", showToolbar);

            startBundle.putBoolean("bundle_use_day_night", true);
            startBundle.putBoolean("bundle_user_webview_title", userWebviewtitle);
            if (!StringUtils.isEmpty(trackKey)) {
                startBundle.putString("webview_track_key", trackKey);
            }
            if (!StringUtils.isEmpty(referer)) {
                startBundle.putString("referer", referer);
            }

            if (!TextUtils.isEmpty(appAdExtra)) {
                startBundle.putString("bundle_download_app_log_extra", appAdExtra);
            }

            // The flag is stored only when true; a false value leaves the key out.
            if (nohwAcc) {
                startBundle.putBoolean("bundle_no_hw_acceleration", nohwAcc);
            }

            if (!StringUtils.isEmpty(gdLabel)) {
                startBundle.putString("gd_label", gdLabel);
            }

            if (!StringUtils.isEmpty(gdExt)) {
                startBundle.putString("gd_ext_json", gdExt);
            }

            // The download extras are copied as one group and only for app-ad pages with a
            // non-empty download URL; openUrl, packageName and appName may still be null here.
            if (fromAppAd && !StringUtils.isEmpty(downloadUrl)) {
                startBundle.putString("bundle_download_url", downloadUrl);
                startBundle.putString("bundle_open_url", openUrl);
                startBundle.putString("bundle_package_name", packageName);
                startBundle.putString("bundle_download_app_name", appName);
                startBundle.putBoolean("bundle_is_from_app_ad", fromAppAd);
                startBundle.putInt("bundle_app_ad_from", fromAD);
            }

            if (!StringUtils.isEmpty(headerStr)) {
                startBundle.putString("wap_headers", headerStr);
            }

            BrowserFragment fragment = createFragment();
            // The weak reference keeps the activity from holding the fragment alive, so every
            // later user must check get() for null.
            fragmentRef = new WeakReference<BrowserFragment>(fragment);
            // Arguments are set before the transaction, so the fragment can read them when it is
            // created.
            fragment.setArguments(startBundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.browser_fragment, fragment);
            // commit schedules the add rather than running it at once, so the fragment is not yet
            // attached when this method returns.
            ft.commit();

            backButton.setOnClickListener(clickListener);
            closeButton = (ImageView) findViewById(R.id.close_all_webpage);
            closeButton.setOnClickListener(clickListener);

            // Logs a "wap_enter" event under "wap_stat" only when a gd_label was given;
            // gd_ext_json is parsed into the event's extra JSON when present.
            if (!StringUtils.isEmpty(gdLabel)) {
                JSONObject extJson = null;
                if (!StringUtils.isEmpty(gdExt)) {
                    try {
                        extJson = new JSONObject(gdExt);
                    } catch (Exception e) {
                        // a malformed extra json is sent as no extra
                    }
                }
                EventLogger.onEvent(getApplicationContext(), "wap_stat", "wap_enter", gdLabel, 0L, 0L, extJson);
            }

            // hideMore wins over fromAppAd; when neither applies, the right-hand text keeps
            // whatever visibility the layout gave it.
            if (hideMore) {
                rightTextView.setVisibility(View.INVISIBLE);
            } else {
                if (fromAppAd) {
                    rightTextView.setText(R.string.label_report);
                    rightTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps the orientation code: 0 gives sensor, 1 portrait, 2 landscape, and any other value,
     * such as 5, falls back to sensor.
     */
    public void setOrientation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 1047, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 1047, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            switch (orientation) {
                case 0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 2:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
            }
        }
    }

    /**
     * Being public and non-final, this is the point where a subclass can supply its own
     * BrowserFragment type.
     */
    public BrowserFragment createFragment() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1048, new Class[0], BrowserFragment.class) ? (BrowserFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1048, new Class[0], BrowserFragment.class) : new BrowserFragment();
    }

    public void onLoadFinished() {

    }

    /**
     * Set only in setupContent after the url check passes; stays null if the activity finished
     * early.
     */
    private WeakReference<BrowserFragment> fragmentRef;

    /**
     * Calls refresh on the fragment only when the reference is set, not yet cleared, and the
     * fragment reports itself active; otherwise nothing happens.
     */
    public void pauseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1049, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1049, new Class[0], Void.TYPE);
        } else {
            BrowserFragment fragment = null;
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
            }
            if (fragment != null && fragment.isActive()) {
                fragment.refresh();
            }
        }
    }

    /**
     * An empty or null url is ignored; otherwise a VIEW intent for it is started.
     */
    void openInBrowser(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 1050, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 1050, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a non-empty url on the clipboard with an empty label and then shows the copy-success
     * toast; an empty url does neither.
     */
    void copyLink(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 1051, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 1051, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(url)) {
            ClipboardCompat.setText(this, "", url);
            showToast(R.drawable.doneicon_popup_textpage, R.string.toast_copylink_success);
        }
    }

    /**
     * Shared handler for popup menu item clicks, holding this activity.
     */
    PopupMenu.OnMenuItemClickListener menuItemClickListener = new MenuItemClickListener(this);


    /**
     * Shows a toast with the given icon and text resource ids through k.a.
     */
    void showToast(int iconId, int stringId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconId), new Integer(stringId)}, this, changeQuickRedirect, false, 1053, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconId), new Integer(stringId)}, this, changeQuickRedirect, false, 1053, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            k.a(this, iconId, stringId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    /**
     * Returns the fragment's web view only when the fragment is still referenced and active;
     * otherwise returns null, which callers must handle.
     */
    final WebView getWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1054, new Class[0], WebView.class)) {
            return (WebView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1054, new Class[0], WebView.class);
        }
        WebView webView = null;
        BrowserFragment fragment = null;
        if (fragmentRef != null) {
            fragment = fragmentRef.get();
        }
        if (fragment != null && fragment.isActive()) {
            webView = fragment.webView;
        }
        return webView;
    }

    /**
     * Logs the back click, then steps back in the page history when possible and finishes
     * otherwise.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1055, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1055, new Class[0], Void.TYPE);
        } else {
            EventLogger.onEvent(this, "webview", "click_back");

            // If the close button exists but is hidden, ShowViewRunnable is posted on it to run
            // 300 ms later.
            if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
                closeButton.postDelayed(new ShowViewRunnable(this), 300);
            }
            WebView webView = getWebView();
            // Example: after opening page A and then page B, back returns to A; on A canGoBack is
            // false, so the next back closes the activity.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Hides the item only when the menu is present, the id is listed in hiddenMenuIds, and the
     * menu actually contains an item with that id.
     */
    void hideMenuItem(Menu menu, int id) {
        if (PatchProxy.isSupport(new Object[]{menu, new Integer(id)}, this, changeQuickRedirect, false, 1056, new Class[]{Menu.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menu, new Integer(id)}, this, changeQuickRedirect, false, 1056, new Class[]{Menu.class, Integer.TYPE}, Void.TYPE);
        } else if (menu != null && hiddenMenuIds != null && !hiddenMenuIds.isEmpty() && hiddenMenuIds.contains(id)) {
            MenuItem item = menu.findItem(id);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }
}
