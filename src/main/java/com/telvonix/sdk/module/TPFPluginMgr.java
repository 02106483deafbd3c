/*
 * Routes plugin commands and plugin message listeners to the ITPFPluginMgr implementation that
 * TPFFacade supplies. One lazily created instance holds that implementation, which init sets. Each
 * request first asks isSupportMethod, which fails when init has not run, and only then forwards
 * the call. Requests made before init return null or false and never reach the implementation.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.facade.ITPFPluginMgr;

public class TPFPluginMgr {
    private static final String LOG_TAG = TPFPluginMgr.class.getName();
    // instance
    private static TPFPluginMgr instance = null;
    // 接口实现类
    private ITPFPluginMgr facadeImpl;
    // 调用proxy方法前都需要验证proxy方法是否存在
    public static String METHOD_NAME_RUN_PLUGIN_CMD = "runPluginCmd";
    public static String METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION = "registerPluginNotification";
    /**
     * The second null test inside the lock stops two threads that both passed the first test from
     * each building an instance.
     */
    public static TPFPluginMgr getInstance(){
        if(instance == null){
            synchronized (TPFPluginMgr.class){
                if(instance == null){
                    instance = new TPFPluginMgr();
                }
            }
        }
        return instance;
    }
    private TPFPluginMgr(){
    }
    // 初始化，创建该sdk的proxy
    public void init(){
        // This must run before any request. Until it does, or if the facade hands back null, every
        // request is refused.
        facadeImpl = (ITPFPluginMgr) TPFFacade.getInstance().initFacade(ITPFPluginMgr.FACADE_TYPE);
    }
    //============================================call sdk request===================================================//
    // 调用插件的方法
    public String runPluginCmd(Activity context, String plugName, String cmd, String param, Handler.Callback callback) {
        Log.d(LOG_TAG, "getTPFPluginMgrProxy");
        // A null return means the command did not run: either init is missing or the
        // implementation does not list runPluginCmd.
        if (!isSupportMethod(METHOD_NAME_RUN_PLUGIN_CMD)) {
            Log.e(LOG_TAG, "runPluginCmd METHOD_NAME_RUN_PLUGIN_CMD method not supported");
            return null;
        }else{
            return facadeImpl.runPluginCmd(context, plugName, cmd, param, callback);
        }
    }
    // 注册插件消息监听
    public boolean registerPluginNotification(String plugName,String msgID,Handler.Callback callback){
        Log.d(LOG_TAG, "registerPluginNotification");
        //判断该调用是否有对外实现
        if (!isSupportMethod(METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION)) {
            Log.e(LOG_TAG, "registerPluginNotification METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION method not supported");
            return false;
        }else{
            // As with runPluginCmd, a refused registration is logged and returns false, so the
            // callback is never handed to the implementation.
            return facadeImpl.registerPluginNotification(plugName,msgID,callback);
        }
    }
    //============================================call sdk request , sdk methods===================================================//
    // 扩展方法调用
    public boolean isSupportMethod(String func){
        //先check是否已经init
        if (!check())
            return false;
        return facadeImpl.isSupportMethod(func);
    }
    //------------------------------check is init -------------------------------------------//
    // check
    private boolean check(){
        // sdk是否已初始化
        if(this.facadeImpl == null){
            Log.d(LOG_TAG, "TPFPluginScan.check this.facadeImpl is null");
            return false;
        }
        return true;
    }
}
