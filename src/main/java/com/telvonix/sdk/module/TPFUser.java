/*
 * Front door for account actions such as login, logout, account switching, exit, gift codes, video
 * screens, user info, anti-addiction queries and real-name checks. One lazily created instance
 * keeps the IUser implementation that TPFFacade returns from init, and each action asks
 * isSupportMethod with its own key before delegating. Player-started login and custom login also
 * respect TPFLogin.LOGIN_LOCK and start TPFLogin's login tracking before handing off; the login
 * callbacks and loginInter skip both. Exit is the one action with a fallback: when it is
 * unsupported, TPFSdk's exit runs instead of returning false.
 */
package com.telvonix.sdk.module;

import android.util.Log;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IUser;
import com.telvonix.sdk.net.login.TPFLogin;

public class TPFUser {

    //-----------------------------------------全局变量------------------------------------------//
    /** log tag */
    private static final String TAG = TPFUser.class.getSimpleName();

    /** instance */
    private static TPFUser instance = null;


    //------------------------------------方法定义---------------------------------------//

    /** 登录 */
    public static String METHOD_NAME_LOGIN = "login";

    /** 自定义登录 */
    public static String METHOD_NAME_LOGINCUSTOM = "loginCustom";

    /** 切换登录 */
    public static String METHOD_NAME_SWITCHLOGIN = "switchLogin";

    /** 是否支持显示账号中心 */
    public static String METHOD_NAME_SHOWACCOUNTCENTER = "showAccountCenter";

    /** 注销 */
    public static String METHOD_NAME_LOGOUT = "logout";

    /** 提交扩展数据 */
    public static String METHOD_NAME_SUBMITEXTRADATA = "submitExtraData";

    /** 退出游戏*/
    public static String METHOD_NAME_EXIT = "exit";


    /** 领取礼包码*/
    public static String METHOD_NAME_POSTGIFTCODE = "postGiftCode";

    /** 打开视频界面*/
    public static String METHOD_NAME_STARTVIDEOACTIVITY = "startVideoActivity";

    /** 打开视频播放器*/
    public static String METHOD_NAME_STARTVIDEOSHOW = "startVideoShow";

    /** 获取用户信息*/
    public static String METHOD_NAME_GETUSERINFO = "getUserInfo";

    /** 查询防沉迷*/
    public static String METHOD_NAME_QUERYANTIADDICTION= "queryAntiAddiction";

    /** 实名登记*/
    public static String METHOD_NAME_REALNAME_VERIFY = "realNameVerify";

    //------------------------------------定义的接口类---------------------------------------//

    /** 用户相关接口*/
    private IUser facadeUser;
    //------------------------------------定义的接口类---------------------------------------//


    //-----------------------------------------全局变量------------------------------------------//


    public static TPFUser getInstance(){
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if(instance == null){
            synchronized (TPFUser.class){
                if(instance == null){
                    instance = new TPFUser();
                }
            }
        }
        return instance;
    }

    private TPFUser(){};

    /**
     * init module
     */
    public void init(){
        // Every action below is refused until this runs and sets a non-null implementation.
        this.facadeUser = (IUser)TPFFacade.getInstance().initFacade(IUser.FACADE_TYPE);
    }

    //------------------------------check is init -------------------------------------------//
    /**
     * is can use
     * @return boolean
     */
    private boolean check(){
        return (facadeUser != null);
    }
    //------------------------------check is init -------------------------------------------//

    //------------------------------method support check------------------------------------------//

    /**
     * check method is support
     * @param func
     * @return
     */
    public boolean isSupportMethod(String func){
        //先check是否已经init
        if(!check()) return false;
        return facadeUser.isSupportMethod(func);
    }


    /**
     * only use for check
     * @return
     */
    public boolean checkExitSupport(){
        // This asks TPFSdk, not facadeUser, so it does not touch this module's init state.
        return TPFSdk.getInstance().checkExitSupport();
    }

    //------------------------------method support check------------------------------------------//

    //---------------------------------------user---------------------------------------------//

    /**
     * do login for sdk extend
     * @return
     */
    public boolean login(){

        //判断是否支持login功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(TPFUser.METHOD_NAME_LOGIN) || TPFLogin.LOGIN_LOCK) return false;

        //视为登录行为开始，开始记录登录行为
        TPFLogin.getInstance().startLoginTrack();

        // Tracking has already started by this point, so it is begun even if the implementation's
        // login then returns false. While LOGIN_LOCK is set, the method returned false above
        // without starting tracking.
        return facadeUser.login();
    }

    /**
     * 登录回调前置，目前做渠道登录的校验
     * @param sdkInfo 预留参数
     * @return
     */
    public boolean loginCallback(TPFSdkInfo sdkInfo){

        //判断是否支持login功能，未实现的话返回false
        if(!isSupportMethod(METHOD_NAME_LOGIN)) return false;

        // Only the plain login key is checked here, so a module that supports only custom login
        // refuses this callback.
        return facadeUser.loginCallback(sdkInfo);
    }

    /**
     * 登录扩展回调前置，目前做渠道登录的校验
     * @param sdkInfo 预留参数
     * @return
     */
    public boolean loginCallbackEx(TPFSdkInfo sdkInfo){

        //判断是否支持login功能，未实现的话返回false
        if(!isSupportMethod(METHOD_NAME_LOGIN) && !isSupportMethod(METHOD_NAME_LOGINCUSTOM)) return false;

        // This passes when either login key is supported. With login unsupported and loginCustom
        // supported, the first negated test is true and the second false, so the guard is skipped
        // and the call goes through.
        return facadeUser.loginCallbackEx(sdkInfo);
    }

    /**
     * 渠道进入登录， 内部专用，不记录登录行为
     * @return
     */
    public boolean loginInter(){
        //判断是否支持login功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(METHOD_NAME_LOGIN)) return false;

        // Unlike login, this path ignores LOGIN_LOCK and starts no tracking. It shares login's key
        // and makes the same implementation call.
        Log.e(TAG, "loginInter");

        return facadeUser.login();
    }


    /**
     * do custom login for sdk extend
     * @return
     */
    public boolean loginCustom(String customData){

        //判断是否支持loginCustom功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(METHOD_NAME_LOGINCUSTOM) || TPFLogin.LOGIN_LOCK) return false;

        //视为登录行为开始，开始记录登录行为
        TPFLogin.getInstance().startLoginTrack();

        // As with login, tracking starts before the implementation is called, and both are skipped
        // when LOGIN_LOCK is set.
        return facadeUser.loginCustom(customData);
    }

    /**
     * do swicth login for sdk extend
     * @return
     */
    public boolean switchLogin(){

        //判断是否支持切换登录功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(TPFUser.METHOD_NAME_SWITCHLOGIN)) return false;

        return facadeUser.switchLogin();
    }

    /**
     * is support show account center for sdk extend
     * @return
     */
    public boolean showAccountCenter(){

        //判断是否支持显示
        if(!isSupportMethod(TPFUser.METHOD_NAME_SHOWACCOUNTCENTER)) return false;

        return facadeUser.showAccountCenter();
    }

    /**
     * do logout for sdk extend
     * @return
     */
    public boolean logout(){
        //判断是否支持注销功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(TPFUser.METHOD_NAME_LOGOUT)) return false;

        return facadeUser.logout();
    }

    /**
     * 提交扩展数据
     * @return
     */
    public boolean submitExtraData(TPFSdkInfo extData){

        //判断是否支持submit功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(TPFUser.METHOD_NAME_SUBMITEXTRADATA)) return false;


        return facadeUser.submitExtraData(extData);
    }

    /**
     * exit
     * @return
     */
    public boolean exit(){
        //判断是否支持exit功能，未实现的话走sdk的exit代码
        if(!isSupportMethod(TPFUser.METHOD_NAME_EXIT)) return TPFSdk.getInstance().exit();

        // This is reached only when the exit key is supported. An unsupported or uninitialised
        // module has already returned TPFSdk's own exit result above.
        return facadeUser.exit();
    }

    /**
     * 领取礼包码,未定义return code内容
     * @return
     */
    public boolean postGiftCode(String giftCode){
        //判断是否支持领取礼包码功能，未实现的话返回false
        if(!isSupportMethod(TPFUser.METHOD_NAME_POSTGIFTCODE)) return false;

        // The gift code string goes to the implementation unchanged, and the meaning of true or
        // false is left to it.
        return facadeUser.postGiftCode(giftCode);
    }

    /**
     * 打开视频界面
     * @return
     */
    public boolean startVideoActivity(){
        //打开界面
        if(!isSupportMethod(TPFUser.METHOD_NAME_STARTVIDEOACTIVITY)) return false;

        return facadeUser.startVideoActivity();
    }

    /**
     * 打开视频播放器
     * @return
     */
    public boolean startVideoShow(){
        //打开界面
        if(!isSupportMethod(TPFUser.METHOD_NAME_STARTVIDEOSHOW)) return false;

        return facadeUser.startVideoShow();
    }


    /**
     * 获取user info
     * @return
     */
    public boolean getUserInfo(){
        // False means either refused or failed; callers cannot tell the two apart from this value.
        if(!isSupportMethod(TPFUser.METHOD_NAME_GETUSERINFO)) return false;
        return facadeUser.getUserInfo();
    }


    public boolean queryAntiAddiction(TPFSdkInfo tpfSdkInfo){
        if(!isSupportMethod(TPFUser.METHOD_NAME_QUERYANTIADDICTION)) return false;
        // A null tpfSdkInfo is not rejected here; it goes straight to the implementation.
        return facadeUser.queryAntiAddiction(tpfSdkInfo);
    }

    public boolean realNameVerify(TPFSdkInfo tpfSdkInfo) {

        if(!isSupportMethod(TPFUser.METHOD_NAME_REALNAME_VERIFY)) return false;
        // The realNameVerify key guards a call to the implementation's realNameRegister, so
        // support is judged by the verify name.
        return facadeUser.realNameRegister(tpfSdkInfo);
    }


    //---------------------------------------user---------------------------------------------//
}
