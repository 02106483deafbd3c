package com.telvonix.sdk.module;

import android.util.Log;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginDownload;

/**
 * Singleton wrapper around the download facade; unlike the other modules, its action methods skip
 * the support check.
 */
public class TPFPluginDownload {

    /** log tag */
    private static final String TAG = TPFPluginPay.class.getSimpleName();
    /** instance */
    private static TPFPluginDownload instance = null;

    /** the facade api impl */
    private IPluginDownload facadeImpl;

    public static TPFPluginDownload getInstance(){
        if(instance == null){
            synchronized (TPFPluginDownload.class){
                if(instance == null){
                    instance = new TPFPluginDownload();
                }
            }
        }
        return instance;
    }

    private TPFPluginDownload(){};

    /**
     * init module
     */
    public void init(){
        // The integer 9 selects the download facade; calling any action before this leaves
        // facadeImpl null.
        this.facadeImpl = (IPluginDownload) TPFFacade.getInstance().initFacade(IPluginDownload.FACADE_TYPE);
    }

    //------------------------------check is init -------------------------------------------//
    /**
     * is can use
     * @return boolean
     */
    private boolean check(){
        // Logged as an error so a missing init shows up in the log, not just as a false return.
        if(this.facadeImpl == null){
            Log.e(TAG, "facade download is not init");
            return false;
        }
        return true;
    }
    //------------------------------check is init -------------------------------------------//


    //------------------------------method support check------------------------------------------//

    /** 安装apk */
    public static String METHOD_NAME_INSTALL_APK = "installApk";
    /** 下载 */
    public static String METHOD_NAME_DOWNLOAD = "download";
    /** 暂停 */
    public static String METHOD_NAME_PAUSE = "pause";

    /**
     * check method is support
     * @param func
     * @return
     */
    public boolean isSupportMethod(String func){
        //先check是否已经init
        if(!check()) return false;
        // Returns false when init has not run, before the facade is touched.
        return facadeImpl.isSupportMethod(func);
    }
    //------------------------------method support check------------------------------------------//

    /**
     * 安装apk
     * @param sdkInfo 包含apk路径
     */
    public boolean installApk(TPFSdkInfo sdkInfo){
        // No support or init check here, so calling before init throws a NullPointerException
        // instead of returning false.
        return facadeImpl.installApk(sdkInfo);
    }

    /**
     * 下载
     * @param sdkInfo
     * @return
     */
    public boolean download(TPFSdkInfo sdkInfo){
        // Same as installApk: a null facadeImpl throws rather than returning false.
        return facadeImpl.download(sdkInfo);
    }

    /**
     * 暂停
     * @param sdkInfo
     * @return
     */
    public boolean pause(TPFSdkInfo sdkInfo){
        // Same as installApk: a null facadeImpl throws rather than returning false.
        return facadeImpl.pause(sdkInfo);
    }
}
