/*
 * Singleton front for the extended analytics facade, fed by TPFDefaultSdkListener with register,
 * login, order and pay data. init obtains the IAnalyticsExtra implementation from TPFFacade. Each
 * reporting method calls isSupportMethod with its constant first. It returns false without calling
 * the facade when no facade is set or the facade rejects the method; otherwise it returns the
 * facade's own result.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IAnalyticsExtra;

/**
 * SDK数据统计模块（SDK数据统计相关功能)拓展
 */
public class TPFAnalyticsExtra {

    private static final String TAG = TPFAnalyticsExtra.class.getSimpleName();
    private static TPFAnalyticsExtra instance;

    private IAnalyticsExtra facadeAnalytics;

    public static String METHOD_NAME_PAY = "pay";
    public static String METHOD_NAME_ORDER = "order";
    public static String METHOD_NAME_LOGIN = "login";
    public static String METHOD_NAME_LOGOUT = "logout";
    public static String METHOD_NAME_REGISTER = "register";
    public static String METHOD_NAME_CUSTOM_EVENT = "customEvent";

    public static TPFAnalyticsExtra getInstance(){

        // The outer check avoids locking after the first creation; the inner one stops a second
        // instance when two threads both pass the outer check.
        if(instance == null){
            synchronized (TPFAnalyticsExtra.class) {
                if(instance == null) {
                    instance = new TPFAnalyticsExtra();
                }
            }
        }
        return instance;
    }

    private TPFAnalyticsExtra(){

    }

    /**
     * 初始化接口
     */
    public void init(){

        // Until this runs, check fails and every reporting method below returns false.
        this.facadeAnalytics = (IAnalyticsExtra) TPFFacade.getInstance().initFacade(IAnalyticsExtra.FACADE_TYPE);
    }

    private boolean check(){

        return this.facadeAnalytics != null;
    }

    /**
     * 检查渠道是否支持相应的接口
     * @param method
     * @return 返回true，支持此接口
     */
    public boolean isSupportMethod(String method){

        // Testing check first keeps facadeAnalytics from being dereferenced while it is null.
        return !check() ? false : facadeAnalytics.isSupportMethod(method);
    }

    /**
     * 订单
     * @param tpfSdkInfo 订单信息
     * @return 接口是否成功调用
     */
    public boolean order(TPFSdkInfo tpfSdkInfo){
        return !isSupportMethod(METHOD_NAME_ORDER) ? false : facadeAnalytics.order(tpfSdkInfo);
    }

    /**
     * 充值
     * @param tpfSdkInfo 充值信息
     * @return 接口是否成功调用
     */
    public boolean pay(TPFSdkInfo tpfSdkInfo){
        return !isSupportMethod(METHOD_NAME_PAY) ? false : facadeAnalytics.pay(tpfSdkInfo);
    }

    /**
     * 登录游戏账号时回传数据
     * @param tpfSdkInfo 登录数据
     * @return 接口是否成功调用
     */
    public boolean login(TPFSdkInfo tpfSdkInfo) {
        return !isSupportMethod(METHOD_NAME_LOGIN) ? false : facadeAnalytics.login(tpfSdkInfo);
    }

    /**
     * 调用注销接口/切换登录接口时回传数据
     *
     * @return 接口是否成功调用
     */
    public boolean logout(){
        return !isSupportMethod(METHOD_NAME_LOGOUT) ? false : facadeAnalytics.logout();
    }

    /**
     * 注册游戏账号
     * @param tpfSdkInfo
     * @return 接口是否成功调用
     */
    public boolean register(TPFSdkInfo tpfSdkInfo) {
        return !isSupportMethod(METHOD_NAME_REGISTER) ? false : facadeAnalytics.register(tpfSdkInfo);
    }

    /**
     * 自定义标准接口
     * @param tpfSdkInfo 回传的数据
     * @return 接口是否成功调用
     */
    public boolean customEvent(TPFSdkInfo tpfSdkInfo){

        return isSupportMethod(METHOD_NAME_CUSTOM_EVENT) ? facadeAnalytics.customEvent(tpfSdkInfo) : false;
    }

}
