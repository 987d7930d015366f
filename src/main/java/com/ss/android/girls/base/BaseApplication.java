/*
 * onCreate wires the app together in a fixed order. Plugins come first because most of the later
 * services are looked up through PluginManager. App log and the network stack follow, then Fresco,
 * then the module services and the links between them, and finally activity tracking, location and
 * push. The repositories are initialised before ItemController and LoginService receive them, and
 * a single video config object is shared by the play-control and preload services. The static
 * instance gives code without a Context the application context once onCreate has begun.
 */
package com.ss.android.girls.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttnet.TTNetInit;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.essay.mi_update.UpdateService;
import com.ss.android.girls.base.app.AppActivityLifecycle;
import com.ss.android.girls.base.app.AppInfoProvider;
import com.ss.android.girls.base.app.AppLogListener;
import com.ss.android.girls.base.app.MainAppHelper;
import com.ss.android.girls.base.cache.MemoryCacheParamsSupplier;
import com.ss.android.girls.base.cache.MemoryTrimRegistry;
import com.ss.android.girls.base.http.HttpAdapterClient;
import com.ss.android.girls.base.http.TtNetDepend;
import com.ss.android.girls.base.push.OppoPushWindowDepend;
import com.ss.android.girls.base.push.PushConfig;
import com.ss.android.girls.base.push.PushConfigProvider;
import com.ss.android.girls.base.settings.DesktopBadgeManager;
import com.ss.android.girls.base.settings.RedBadgeSettingsListener;
import com.ss.android.girls.main.feed.depend.FeedCellDepend;
import com.ss.android.girls.main.navigation.BrowserNavigator;
import com.ss.android.girls.main.publish.PublishPresenter;
import com.ss.android.girls.main.update.UpdateServiceDepend;
import com.ss.android.girls.mi.comment.repo.CommentRepository;
import com.ss.android.girls.mi.feedcell.FeedCellFactory;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mi.publish.PublishApi;
import com.ss.android.girls.mi.settings.SettingModule;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.mi.videoplay.service.IVideoPreloadService;
import com.ss.android.girls.share.sdk.ShareConfig;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.video.VideoHelperListenerImpl;
import com.ss.android.girls.video.VideoPlayConfigImpl;
import com.ss.android.newmedia.message.PushRegisterResultHandler;
import com.ss.android.push.window.oppo.OppoPushWindowManager;
import com.ss.android.pushmanager.client.PushClientManager;
import com.ss.android.saveu.NetworkClient;
import com.bytedance.ies.sm.ServiceLookup;

/**
 * The application: sets up the service manager, the services' dependencies, the network stack, the image
 * pipeline, app log, activity accounting, location and push before any screen is built.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    /**
     * Null until onCreate sets it.
     */
    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the services started below can already use getAppContext.
        sInstance = this;
        PluginManager plugins = PluginManager.getInstance();
        plugins.init(this);

        AppInfoProvider appInfo = AppInfoProvider.getInstance(this);
        // The listener is added before init, so it is already registered when init runs.
        AppLog.addConfigUpdateListener(AppLogListener.getInstance(this));
        AppLog.init(this, appInfo);
        // The TTNet depend and the HTTP adapter are set before any service below can issue a
        // request; HttpAdapterClient.init also installs the CookieHandler that DefaultHttpClient
        // relies on.
        TTNetInit.setTTNetDepend(new TtNetDepend());
        HttpAdapterClient.init(this);
        NetworkClient.setDefault(new NetworkDelegate(this));

        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier((ActivityManager) getSystemService(ACTIVITY_SERVICE)))
                .setMemoryTrimmableRegistry(MemoryTrimRegistry.getInstance())
                // Encoded images in Java buffers: the native memory chunks need libimagepipeline.
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
        // Fresco has to be initialised before any drawee view is inflated, hence before any screen
        // is created.
        Fresco.initialize(this, config);

        SettingModule settings = plugins.getService(SettingModule.class);
        settings.init(this);
        // init runs before registerListener, so the listener is attached to settings that are
        // already loaded.
        settings.registerListener(this, new RedBadgeSettingsListener());

        ProfileRepo profileRepo = plugins.getService(ProfileRepo.class);
        // Both repositories are initialised before ItemController is given them as its profile
        // repo and comment listener.
        profileRepo.init(this);
        CommentRepository commentRepo = plugins.getService(CommentRepository.class);
        commentRepo.init(this);
        ItemController itemController = plugins.getService(ItemController.class);
        itemController.bindContext(this);
        itemController.setProfileRepo(profileRepo);
        itemController.setCommentListener(commentRepo);

        LoginService login = plugins.getService(LoginService.class);
        // The session from profileRepo is listening to login before loginWithCredentials runs, so
        // a login that completes reaches it.
        login.addListener(profileRepo.getLoginSession());
        ShareConfig keys = new ShareConfig(null);
        login.loginWithCredentials(keys.getAppId(), keys.getPlatformKey(), keys.getAppKey());
        login.showLoginDialog(this, new BrowserNavigator());

        plugins.getService(PublishApi.class).init(new PublishPresenter());
        plugins.getService(FeedCellFactory.class).setActions(FeedCellDepend.INSTANCE);

        // One config object goes to both the play-control service and the preload lookup, so both
        // read the same instance.
        VideoPlayConfigImpl videoConfig = new VideoPlayConfigImpl();
        IVideoPlayControlService video = plugins.getService(IVideoPlayControlService.class);
        video.setVideoHelperListener(new VideoHelperListenerImpl());
        video.setVideoPlayConfig(videoConfig);
        ServiceLookup.getService(IVideoPreloadService.class, this, videoConfig);

        // Initialised here, before any activity, so UpdateActivity and UpdateDialog find the
        // helper and the depend already set.
        plugins.getService(UpdateService.class).init(this, UpdateServiceDepend.INSTANCE);

        // Only resume and pause are forwarded to AppActivityLifecycle; the other callbacks are
        // empty.
        final AppActivityLifecycle lifecycle = new AppActivityLifecycle(appInfo, null, null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on every resume before the lifecycle accounting runs. These callbacks never
                // clear it, so it keeps the last resumed activity.
                MainAppHelper.INSTANCE.setCurrentActivity(activity);
                lifecycle.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                lifecycle.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Location changes go to a LocationReporter that holds the application.
        LocationHelper.getInstance(this).setOnLocationChangedListener(new LocationReporter(this));

        // The push client is set up with its config and provider before the Oppo window depend is
        // set and the senders are loaded; the badge is applied last.
        PushClientManager.getInstance().init(this, PushConfig.getInstance(this), PushConfigProvider.getInstance(this));
        OppoPushWindowManager.setDepend(new OppoPushWindowDepend());
        PushRegisterResultHandler.getInstance().loadSenders(this);
        DesktopBadgeManager.applyRedBadge(this);
    }
}
