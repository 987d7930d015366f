/*
 * Hosts a web page in a fragment. onCreateView finds the progress bar and web view, then
 * onActivityCreated reads the launch arguments, installs PageWebViewClient and ChromeClient, sets
 * the cache mode and loads the URL. The two clients feed page events back into the fragment:
 * progress updates show the bar, while errors, completion or reaching 100 percent post
 * HideProgressRunnable through the WeakHandler with a 500 ms delay. Page start, finish and error
 * also go to an optional WebFragmentCallback, and hasError, cleared on start and set on error,
 * decides the success flag given to onLoadFinished. Each method first offers its arguments to
 * PatchProxy and, when that reports support, returns the dispatched result instead of running its
 * own body.
 */
package com.ss.android.girls.main.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bytedance.common.utility.DimenUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ies.uikit.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.UtilHelper;
import com.ss.android.girls.base.R;
import com.ss.android.newmedia.NewMediaHelper;
import com.ss.android.newmedia.WebViewUtils;
import com.ss.android.newmedia.action.AppProperties;
import com.ss.android.newmedia.ui.webview.SSWebView;
import com.ss.android.girls.main.web.BrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserFragment extends BaseFragment implements WeakHandler.IHandler
{

    /**
     * Redirect handed to PatchProxy.isSupport and accessDispatch at the top of this class's
     * methods, including the static updateHistory.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional listener for page start, finish and error; every use below is null-checked, so
     * leaving it unset is allowed.
     */
    protected WebFragmentCallback callback;

    /**
     * Message code that handleMsg reacts to by blocking network loads while the fragment is
     * inactive; onResume removes any pending ones.
     */
    static final int MSG_SCHEDULE_HIDE_WEB_PROGRESS = 10011;

    private ProgressBar progressBar;

    /**
     * WeakHandler created in onActivityCreated; it routes messages to handleMsg and runs
     * hideProgressTask, so updateProgress and scheduleHideProgress depend on onActivityCreated
     * having run first.
     */
    Handler handler;

    private String gdLabel;
    private String gdExtJson;
    private int appAdFrom;
    /**
     * Parsed from the wap_headers argument; stays null when that argument is empty or is not valid
     * JSON.
     */
    private JSONObject wapHeaders;

    public WebView webView;

    private Resources resources;

    /**
     * From bundle_user_webview_title; when true, ChromeClient copies page titles to the activity
     * title.
     */
    boolean titleFromPage = false;

    /**
     * Set on the first visited-history update and not cleared in this class.
     */
    boolean historyUpdated = false;

    /**
     * True from the first progress update until hideProgress runs; refresh uses it to choose
     * between stopLoading and reload.
     */
    public boolean loading = false;

    /**
     * When true the WebView prefers cached content (LOAD_CACHE_ELSE_NETWORK); otherwise it uses
     * LOAD_DEFAULT.
     */
    private boolean enableAppCache = false;

    protected String buttonText;

    /** the runnable to hide webview progress */
    Runnable hideProgressTask;

    /**
     * Kept so onActivityResult can hand results back to the file chooser logic in
     * FileChooserChromeClient.
     */
    ChromeClient chromeClient;

    /**
     * Initial URL from bundle_url, or the empty string when that argument is missing.
     */
    protected String url;

    /**
     * Cleared in onPageStarted, set in onReceivedError and read in onPageFinished to report the
     * outcome of the current page.
     */
    protected boolean hasError;

    public interface WebFragmentCallback
    {

        /**
         * called when a new page starts loading.
         */
        void onPageStarted2();

        /**
         * called when a load error occurred.
         */
        void onError(int errorCode);

        /**
         * called when page finish loading
         */
        void onPageFinished2();
    }

    /**
     * Routes WebView page events into the fragment. Apart from debug logging, it does nothing for
     * resource loads and lets every navigation proceed inside this WebView.
     */
    class PageWebViewClient extends WebViewClient
    {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void onLoadResource(WebView view, String url)
        {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 1063, new Class[]{WebView.class, String.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 1063, new Class[]{WebView.class, String.class}, void.class);
                return;
            }

            if (Logger.debug())
            {
                // URLs that WebViewUtils reports as ignored are not logged, even in debug builds.
                if (!WebViewUtils.isIgnoredUrl(url))
                {
                    Logger.d(BrowserFragment.class.getSimpleName(), "onLoadResource " + url);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 1064, new Class[]{WebView.class, String.class}, boolean.class))
            {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 1064, new Class[]{WebView.class, String.class}, boolean.class);
            }

            if (Logger.debug())
            {
                Logger.d(BrowserFragment.class.getSimpleName(), "shouldOverrideUrlLoading " + url);
            }
            // Returning false lets the WebView load every URL itself, so links open in this view
            // rather than elsewhere.
            return false;
        }

        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl)
        {
            if (PatchProxy.isSupport(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 1065, new Class[]{WebView.class, int.class, String.class, String.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 1065, new Class[]{WebView.class, int.class, String.class, String.class}, void.class);
                return;
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Progress may stop short of 100 on an error, so the bar is scheduled to hide here as
            // well.
            scheduleHideProgress();
            if (callback != null)
            {
                callback.onError(errorCode);
            }
            // Set after the callback runs; onPageFinished then reports failure, and the next
            // onPageStarted clears it.
            hasError = true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, final String url, final boolean isReload)
        {
            if (PatchProxy.isSupport(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1066, new Class[]{WebView.class, String.class, boolean.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1066, new Class[]{WebView.class, String.class, boolean.class}, void.class);
                return;
            }

            if (Logger.debug())
            {
                Logger.v(BrowserFragment.class.getSimpleName(), "doUpdateVisitedHistory "
                        + view.getUrl() + " " + url + " " + isReload);
            }
            super.doUpdateVisitedHistory(view, url, isReload);
            historyUpdated = true;
            // Lets WebViewUtils record the new history entry, tagged with this class's simple
            // name.
            updateHistory(view, "updateHistory");

        }

        public void onPageFinished(WebView view, final String url)
        {

            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 1067, new Class[]{WebView.class, String.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 1067, new Class[]{WebView.class, String.class}, void.class);
                return;
            }
            if (Logger.debug())
            {
                Logger.v(BrowserFragment.class.getSimpleName(), "onPageFinished " + url);
            }
            // Success is the inverse of hasError: for example, an onReceivedError between start
            // and finish leads to onLoadFinished(false).
            onLoadFinished(hasError ? false : true);
            if (callback != null)
            {
                callback.onPageFinished2();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
        {
            if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 1068, new Class[]{WebView.class, String.class, Bitmap.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 1068, new Class[]{WebView.class, String.class, Bitmap.class}, void.class);
                return;
            }
            super.onPageStarted(view, url, favicon);
            if (Logger.debug())
            {
                Logger.v(BrowserFragment.class.getSimpleName(), "onPageStarted " + url);
            }
            if (callback != null)
            {
                callback.onPageStarted2();
            }
            // Reset for each new page, so an error on the previous page does not mark this one as
            // failed; the callback above still runs before the reset.
            hasError = false;
            // Subclass hook that runs after the error flag has been reset.
            onPageStartedHook();
        }

    }

    /**
     * View read by onHideCustomView; null means no custom view is showing.
     */
    View customView;

    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Builds on the file chooser client bound to this fragment and adds progress, title and
     * custom-view handling. Geolocation prompts are left unanswered.
     */
    class ChromeClient extends FileChooserChromeClient
    {

        public static ChangeQuickRedirect changeQuickRedirect;

        ChromeClient()
        {
            super(BrowserFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            if (PatchProxy.isSupport(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 1059, new Class[]{WebView.class, int.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 1059, new Class[]{WebView.class, int.class}, void.class);
                return;
            }
            updateProgress(newProgress);
            // updateProgress has just cancelled any pending hide, so only the call at 100 or above
            // schedules a new one.
            if (newProgress >= 100)
            {
                scheduleHideProgress();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, 1060, new Class[]{WebView.class, String.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, 1060, new Class[]{WebView.class, String.class}, void.class);
                return;
            }
            super.onReceivedTitle(view, title);
            // Empty titles and about:blank never replace the activity title, and nothing happens
            // once the fragment is detached.
            if (titleFromPage && BrowserFragment.this.getActivity() != null
                    && !StringUtils.isEmpty(title) && !TextUtils.equals(title, "about:blank"))
            {
                BrowserFragment.this.getActivity().setTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {
        }

        @Override
        public void onHideCustomView()
        {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1061, new Class[0], void.class))
            {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1061, new Class[0], void.class);
                return;
            }
            // With no custom view showing, it only drops the callback and leaves the title bar and
            // full-screen state unchanged.
            if (customView == null)
            {
                customViewCallback = null;
                return;
            }
            // Only a BrowserActivity host has a title bar to restore.
            if (getActivity() != null && getActivity() instanceof BrowserActivity)
            {
                ((BrowserActivity) getActivity()).showTitleBar();
            }
            // Leaves full screen, forgets the view, and then tells the WebView that the custom
            // view has been hidden.
            DimenUtils.setFullScreen(getActivity(), false);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
        }

        @Override
        public void onGeolocationPermissionsHidePrompt()
        {
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceId)
        {
            if (PatchProxy.isSupport(new Object[]{message, lineNumber, sourceId}, this, changeQuickRedirect, false, 1062, new Class[]{String.class, int.class, String.class}, void.class))
            {
                PatchProxy.accessDispatch(new Object[]{message, lineNumber, sourceId}, this, changeQuickRedirect, false, 1062, new Class[]{String.class, int.class, String.class}, void.class);
                return;
            }
            // JavaScript console output is logged only in debug builds.
            if (Logger.debug())
            {
                Logger.d(BrowserFragment.class.getSimpleName(), message + " -- line " + lineNumber);
            }
        }
    }

    UtilHelper utilHelper;

    protected NewMediaHelper newMediaHelper;

    Context context;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1069, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class))
        {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1069, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The layout comes from getLayoutId so that subclasses can swap it; the progress bar may
        // be absent because updateProgress and hideProgress null-check it.
        View root = inflater.inflate(getLayoutId(), container, false);
        progressBar = (ProgressBar) root.findViewById(R.id.ss_htmlprogessbar);
        webView = findWebView(root);
        // The layout must contain the web view, since it is dereferenced right away.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return root;
    }

    public int getLayoutId()
    {
        return R.layout.browser_fragment;
    }

    public SSWebView findWebView(View root)
    {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 1070, new Class[]{View.class}, SSWebView.class))
        {
            return (SSWebView) PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, 1070, new Class[]{View.class}, SSWebView.class);
        }
        // The view found under ss_webview is cast to SSWebView, so the layout must use that type
        // there.
        return (SSWebView) root.findViewById(R.id.ss_webview);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1071, new Class[]{Bundle.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1071, new Class[]{Bundle.class}, void.class);
            return;
        }
        // Runs after onCreateView because it configures webView; it also creates the handler,
        // hideProgressTask and resources that later methods rely on.
        super.onActivityCreated(savedInstanceState);

        this.handler = new WeakHandler(this);
        hideProgressTask = new HideProgressRunnable(this);
        context = getActivity();
        newMediaHelper = NewMediaHelper.getInstance();
        resources = context.getResources();
        // Defaults when there are no arguments: an empty URL, no referer and no headers.
        String url = "";
        String referer = null;
        String wapHeaderes = null;
        Bundle bundle = this.getArguments();
        if (bundle != null)
        {
            bundle.getBoolean("bundle_no_hw_acceleration", false);
            enableAppCache = bundle.getBoolean("bundle_enable_app_cache", false);
            url = bundle.getString("bundle_url");
            // A missing URL becomes the empty string, so loadUrl never gets null.
            if (url == null)
            {
                url = "";
            }
            openUrl = bundle.getString("bundle_open_url");
            packageName = bundle.getString("bundle_package_name");
            downloadAppName = bundle.getString("bundle_download_app_name");
            downloadAppLogExtra = bundle.getString("bundle_download_app_log_extra");
            referer = bundle.getString("referer");
            // Falls back to the detail_download string, the same value used in the no-arguments
            // branch below.
            buttonText = bundle.getString("bundle_button_text", getString(R.string.detail_download));
            titleFromPage = bundle.getBoolean("bundle_user_webview_title", false);
            appAdFrom = bundle.getInt("bundle_app_ad_from", 3);
            gdLabel = bundle.getString("gd_label", "ad_wap_stat");
            gdExtJson = bundle.getString("gd_ext_json");
            wapHeaderes = bundle.getString("wap_headers");


            // gd_ext_json doubles as the download log extra when no explicit one was given.
            if (TextUtils.isEmpty(downloadAppLogExtra) && !TextUtils.isEmpty(gdExtJson)){
                downloadAppLogExtra = gdExtJson;
            }


            // Malformed header JSON is ignored, which leaves wapHeaders null.
            try {
                if (!StringUtils.isEmpty(wapHeaderes)){
                    wapHeaders = new JSONObject(wapHeaderes);
                }
            }catch (JSONException e){}
        } else{
            buttonText = getString(R.string.detail_download);
        }
        // Cookies are turned on through the process-wide CookieManager instance.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Both clients are installed before the load at the end of this method, so they receive
        // the first page's events.
        webView.setWebViewClient(new PageWebViewClient());
        chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setCacheMode(enableAppCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);

        // getChannel falls back to the empty string, so this holds only for the local_test channel
        // on KitKat (API 19) or later, where setWebContentsDebuggingEnabled exists.
        if (getChannel(getActivity().getApplicationContext()) != null && getChannel(getActivity().getApplicationContext()).equals("local_test") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //只方便调试
                WebView.setWebContentsDebuggingEnabled(true);
        }

        this.url = url;

        // Loaded last, after cache mode and clients are set; referer is null unless it was passed
        // in.
        WebViewUtils.loadUrl(url, webView, referer, true);
    }

    private String getChannel(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1072, new Class[]{Context.class}, String.class))
        {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1072, new Class[]{Context.class}, String.class);
        }
        // Reads meta_umeng_channel from AppProperties, with the empty string as the default.
        return AppProperties.getInstance(context).getString("meta_umeng_channel", "");
    }

    String downloadAppName;

    String packageName;

    String downloadAppLogExtra;

    String openUrl;



    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1076, new Class[]{int.class, int.class, Intent.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1076, new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // chromeClient is null before onActivityCreated, so results that arrive earlier are not
        // forwarded.
        if (chromeClient != null)
        {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private long lastResumeTime = 0;

    final long timeoutMillis = 3000;

    public void onResume()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1077, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1077, new Class[0], void.class);
            return;
        }
        // Lifts the block that handleMsg may have set, and drops queued block messages so none can
        // fire after resuming.
        if (webView != null)
        {
            webView.getSettings().setBlockNetworkLoads(false);
            if (handler != null)
            {
                handler.removeMessages(MSG_SCHEDULE_HIDE_WEB_PROGRESS);
            }
        }
        lastResumeTime = System.currentTimeMillis();
        super.onResume();
        // The WebView is resumed before the background is reapplied; applyBackground needs the
        // resources set in onActivityCreated.
        com.bytedance.common.webview.WebViewStateHelper.resume(webView);
        applyBackground();
    }

    public void onPause()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1078, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1078, new Class[0], void.class);
            return;
        }
        super.onPause();
        getActivity();
        // Pauses the WebView through both helpers after the fragment's own pause.
        com.bytedance.common.webview.WebViewStateHelper.pause(webView);
        com.ss.android.newmedia.action.WebViewHelper.onPause(getActivity(), webView);
    }

    public void onStop()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1079, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1079, new Class[0], void.class);
            return;
        }
        super.onStop();
    }


    public void onDestroy()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], void.class);
            return;
        }
        super.onDestroy();
        // utilHelper is released at most once; nulling it makes a repeat call skip this step.
        if (utilHelper != null)
        {
            utilHelper.release();
            utilHelper = null;
        }
        // The WebView is handed to WebViewHelper for teardown after the fragment's own onDestroy.
        com.ss.android.newmedia.action.WebViewHelper.onDestroy(webView);
    }


    @Override
    public void handleMsg(Message msg)
    {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1081, new Class[]{Message.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1081, new Class[]{Message.class}, void.class);
            return;
        }
        switch (msg.what)
        {
        case MSG_SCHEDULE_HIDE_WEB_PROGRESS:
            // block network loads once the fragment is no longer active
            if (!isActive() && webView != null)
            {
                try
                {
                    // Failures from the settings call are swallowed, so the message never throws
                    // out of the handler.
                    webView.getSettings().setBlockNetworkLoads(true);
                } catch (Exception e)
                {
                }
            }
            break;
        default:
            break;
        }
    }




    public void refresh()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1082, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1082, new Class[0], void.class);
            return;
        }
        // The click is logged before the action is chosen.
        com.ss.android.common.event.EventLogger.onEvent(this.getActivity(),"webview","click_refresh");
        // While loading the tap stops the page; otherwise it reloads. loading turns false only
        // when hideProgress runs, which is 500 ms after progress reaches 100 or an error occurs.
        if (this.loading)
        {
            webView.stopLoading();
        } else
        {
            webView.reload();
        }
    }

    public void applyBackground()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1083, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1083, new Class[0], void.class);
            return;
        }
        // Uses the browser_fragment_bg color, reapplied on each onResume.
        webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg));
        webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg));
    }

    public void updateProgress(int progress)
    {
        if (PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, false, 1084, new Class[]{int.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, false, 1084, new Class[]{int.class}, void.class);
            return;
        }
        // Set even without a progress bar, so refresh sees the page as loading.
        loading = true;
        if (progressBar != null)
        {
            progressBar.setProgress(progress);
            // Cancels a pending hide so a page that starts loading again keeps its bar visible.
            handler.removeCallbacks(hideProgressTask);
            // With shouldShowProgress false the bar is kept gone but the progress value is still
            // tracked.
            if (!shouldShowProgress())
            {
                progressBar.setVisibility(View.GONE);
            } else
            {
                if (progressBar.getVisibility() != View.VISIBLE)
                {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void hideProgress()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1085, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1085, new Class[0], void.class);
            return;
        }
        // The loading flag is cleared even when there is no bar to hide.
        loading = false;
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE
                && shouldShowProgress())
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Override point; the default always shows the bar.
     */
    public boolean shouldShowProgress()
    {
        return true;
    }

    public void scheduleHideProgress()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1086, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1086, new Class[0], void.class);
            return;
        }
        // Removing before posting merges repeated calls into one hide 500 ms after the last one:
        // progress 100 at 0 ms followed by an error at 200 ms hides the bar once, at 700 ms.
        handler.removeCallbacks(hideProgressTask);
        handler.postDelayed(hideProgressTask, 500);
    }

    /**
     * Hook called from onPageFinished with true unless an error arrived after the page started;
     * empty by default.
     */
    public void onLoadFinished(boolean success)
    {
    }

    static void updateHistory(WebView view, final String tag)
    {
        if (PatchProxy.isSupport(new Object[]{view, tag}, null, changeQuickRedirect, true, 1087, new Class[]{WebView.class, String.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{view, tag}, null, changeQuickRedirect, true, 1087, new Class[]{WebView.class, String.class}, void.class);
            return;
        }
        // The class's simple name is passed to WebViewUtils together with the caller's tag.
        WebViewUtils.updateHistory(view, BrowserFragment.class.getSimpleName(), tag);
    }

    /**
     * Empty hook called at the end of onPageStarted.
     */
    public void onPageStartedHook()
    {
    }

}
