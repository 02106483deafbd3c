/*
 * Singleton front for the plugin facade obtained from TPFFacade in init, forwarding install,
 * delete, load, start and info requests. Each request first calls isSupportMethod with its
 * method-name constant, and that runs check, which logs an error and yields false while no facade
 * is set. In that case boolean requests return false and getPluginInfo returns an empty string,
 * without calling the facade. init must run before any request is forwarded.
 */
package com.telvonix.sdk.module;

import android.util.Log;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IDroidPlugin;

/**
 * 插件模块
 */
public class TPFDroidPlugin {

    private static final String TAG = TPFDroidPlugin.class.getSimpleName();
    private static TPFDroidPlugin instance;

    public static String METHOD_NAME_INSTALLPACKAGE = "installPackage";
    public static String METHOD_NAME_DELETEPACKAGE = "deletePackage";
    public static String METHOD_NAME_LOADINSTALLED = "loadInstalled";
    public static String METHOD_NAME_STARTPACKAGE = "startPackage";
    public static String METHOD_NAME_GET_PLUGIN_INFO = "getPluginInfo";

    private IDroidPlugin facadeDroidPlugin;

    public static TPFDroidPlugin getInstance(){

        if(instance == null){

            synchronized (TPFDroidPlugin.class) {

                if(instance == null) {

                    instance = new TPFDroidPlugin();
                }
            }
        }

        return instance;
    }

    private TPFDroidPlugin(){

    }

    /**
     * 初始化接口
     */
    public void init(){

        this.facadeDroidPlugin = (IDroidPlugin) TPFFacade.getInstance().initFacade(IDroidPlugin.FACADE_TYPE);
    }

    private boolean check(){

        boolean result;
        // The error is logged on every call made before init, through each isSupportMethod call,
        // so an uninitialised module logs once per request.
        if(this.facadeDroidPlugin == null){

            Log.e(TAG, "facade facadeDroidPlugin is not init");
            result = false;
        }else{

            result = true;
        }
        return result;
    }

    /**
     * 检查渠道是否支持相应的接口
     * @param method
     * @return 返回true，支持此接口
     */
    public boolean isSupportMethod(String method){
        // Returns false without asking the facade when check fails, so facadeDroidPlugin is never
        // dereferenced while null.
        return check() ? this.facadeDroidPlugin.isSupportMethod(method) : false;
    }

    /**
     * 安装插件接口
     * @param tpfSdkInfo
     * @return 接口是否成功调用
     */
    public boolean installPackage(TPFSdkInfo tpfSdkInfo) {
        return isSupportMethod(METHOD_NAME_INSTALLPACKAGE) ? this.facadeDroidPlugin.installPackage(tpfSdkInfo) : false;
    }

    /**
     * 删除插件接口
     * @param tpfSdkInfo
     * @return 接口是否成功调用
     */
    public boolean deletePackage(TPFSdkInfo tpfSdkInfo) {
        return isSupportMethod(METHOD_NAME_DELETEPACKAGE) ? this.facadeDroidPlugin.deletePackage(tpfSdkInfo) : false;
    }

    /**
     * 加载已安装的插件接口
     *
     * @return 接口是否成功调用
     */
    public boolean loadInstalled() {
        // The only request without a TPFSdkInfo argument; the others hand their argument to the
        // facade as given.
        return isSupportMethod(METHOD_NAME_LOADINSTALLED) ? this.facadeDroidPlugin.loadInstalled() : false;
    }

    /**
     * 启动插件接口
     * @param tpfSdkInfo
     * @return 接口是否成功调用
     */
    public boolean startPackage(TPFSdkInfo tpfSdkInfo) {
        return isSupportMethod(METHOD_NAME_STARTPACKAGE) ? this.facadeDroidPlugin.startPackage(tpfSdkInfo) : false;
    }

    /**
     * 获取关联插件信息
     * @param tpfSdkInfo
     * @return 插件信息，不支持此接口时返回空字符串
     */
    public String getPluginInfo(TPFSdkInfo tpfSdkInfo){
        // Unsupported or uninitialised yields "" rather than null; when the method is supported,
        // the facade's own return value is passed back unchanged.
        return !isSupportMethod(METHOD_NAME_GET_PLUGIN_INFO) ? "" : this.facadeDroidPlugin.getPluginInfo(tpfSdkInfo);
    }

}
