/*
 * Singleton preload service that wraps one lazily built TTAVPreloader. init must supply a Context
 * before PreloaderHolder is first used, because the holder's static block reads it to choose and
 * create a ttpreloader cache directory. Every operation first checks isPreloaderValid and
 * otherwise does nothing or returns -1 or null. Tasks are queued through AddPreloadTask, and the
 * preloader turns video ids into fetch urls through ApiParserDataSource and reports events to
 * PreloadEventListener.
 */
package com.ss.android.girls.module.ttvideoplay.preload;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.service.IVideoPreloadService;
import com.ss.android.girls.module.videoplay.controller.TTVideoApiParser;
import com.ss.ttpreloader.model.TTAVPreloaderConfig;
import com.ss.ttpreloader.model.TTAVPreloaderDataSource;
import com.ss.ttpreloader.preloader.TTAVPreloader;

import java.io.File;

public class VideoPreloadServiceImpl implements IVideoPreloadService {
    private static final String TAG = "MediaPlay_VideoPreloadServiceImpl";
    /**
     * Application context set by init and read only in PreloaderHolder's static initializer, so it
     * must be set before that class first loads.
     */
    private static Context context;

    private static VideoPreloadServiceImpl Instance = new VideoPreloadServiceImpl();
    private VideoPreloadServiceImpl(){

    }
    public static VideoPreloadServiceImpl getInstance(){
        return Instance;
    }

    public static void init(Context c){
        VideoPreloadServiceImpl.context = c.getApplicationContext();
    }

    // Lazily creates the shared preloader on first access; stays null if setup fails.
    static class PreloaderHolder{
        static TTAVPreloaderConfig config = new TTAVPreloaderConfig();
        static TTAVPreloader preloader;
        static {
            // Any failure, including a null context when init was not called, is caught and leaves
            // preloader null. A static initializer runs once, so that failure lasts for the life
            // of the process.
            try{
                File f = context.getExternalCacheDir();
                String path;
                // getExternalCacheDir returns null when external storage is unavailable, so the
                // internal cache dir is used instead.
                if(f!=null){
                    path = f.getPath();
                }else{
                    path = context.getCacheDir().getPath();
                }

                if( path.charAt(path.length() -1) == '／'){
                    path = path + "ttpreloader";
                }else{
                    // For a cache path ending in /cache, this yields /cache/ttpreloader.
                    path = path + "/ttpreloader";
                }
                Logger.d(TAG, "path:"+path);
                File f2 = new File(path);
                if(f2.exists() == false){
                    f2.mkdirs();
                }
                // Only the cache path is changed; mMaxCacheSize keeps the config's default value,
                // which the next line logs.
                config.mCachePath = path;
                Logger.d(TAG, "config cache path:" + config.mCachePath + " cache size:" + config.mMaxCacheSize);
                preloader = new TTAVPreloader(config);
                preloader.setDataSource(new ApiParserDataSource());
                preloader.setPreloaderListener(new PreloadEventListener());
            }catch (Throwable t){
                t.printStackTrace();
                preloader = null;
            }
        }
    }

    private static class ApiParserDataSource implements TTAVPreloaderDataSource{
        TTVideoApiParser apiParser = new TTVideoApiParser();
        ApiParserDataSource(){
        }

        @Override
        public String apiForFetcher(String s) {
            // The preloader asks for a fetch url for a video id; TTVideoApiParser builds it, with
            // null as the second argument.
            return apiParser.urlWithVideoId(s,null);
        }
    }

    private IVideoPlayConfig videoPlayConfig;
    public void setVideoPlayConfig(IVideoPlayConfig c){
        this.videoPlayConfig = c;
    }

    /**
     * The config check comes first, so a missing or disabled config returns false without reading
     * PreloaderHolder.preloader, and the holder is never initialized.
     */
    private boolean isPreloaderValid(){
        boolean rt = false;
        if(this.videoPlayConfig!=null){
            rt = this.videoPlayConfig.isEnableVideoPreload();
        }

        if( rt && PreloaderHolder.preloader!=null){
            return true;
        }
        return false;
    }

    @Override
    public void start(){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.start();
    }

    @Override
    public void close(){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.close();
    }

    private void setDataSource(TTAVPreloaderDataSource source){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.setDataSource(source);
    }

    @Override
    public void addTask(String videoId, String bulletFileHash, int priority){
        Logger.d(TAG,"1 addTask videoId:"+videoId +" url:"+bulletFileHash);
        // Null or empty video ids are dropped; bulletFileHash is passed on as the task's url.
        if(!TextUtils.isEmpty(videoId) && isPreloaderValid()) {
            Logger.d(TAG,"2 addTask videoId:"+videoId +" url:"+bulletFileHash);
            new AddPreloadTask(this,true,videoId,priority,bulletFileHash).a();
        }
    }

    public void removeTask(long handle){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.removeTask(handle);
    }

    public void startTask(long handle){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.startTask(handle);
    }

    @Override
    public void stopTask(long handle){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.stopTask(handle);
    }

    @Override
    public long getTaskHandle(String vid, int format){
        // -1 is returned when preloading is off, the id is empty or format is negative.
        if (!isPreloaderValid() || TextUtils.isEmpty(vid) || format < 0)
            return -1;
        return  PreloaderHolder.preloader.getTaskHandle(vid,format);
    }

    public com.ss.ttvideoengine.d.a getPreloaderItem(long handle){
        if (!isPreloaderValid())
            return null;
        return PreloaderHolder.preloader.getPreloaderItem(handle);
    }

    @Override
    public void retainFileCite(long vtaskHandle){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.retainFileCite(vtaskHandle);
    }

    @Override
    public void releaseFileCite(long vtaskHandle){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.releaseFileCite(vtaskHandle);
    }

    @Override
    public void clearCacheFile(){
        if (!isPreloaderValid())
            return;
        PreloaderHolder.preloader.clearCacheFile();
    }

}
