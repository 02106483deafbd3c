/*
 * Singleton front for the ad facade: init asks TPFFacade for the IAd implementation, and each ad
 * call then forwards to it. Every operation first calls isSupportMethod with its method-name
 * constant. That check is false when init has not run or produced null, or when the facade reports
 * the method as unsupported, and the call then returns false without touching the facade. String
 * extras are wrapped in a new TPFSdkInfo before they are forwarded.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IAd;

/**
 * 广告能力模块
 */
public class TPFAd {

    private static final String TAG = TPFAd.class.getSimpleName();
    private static TPFAd instance;

    private IAd mAd;

    /**
     * These names are the keys passed to the facade's isSupportMethod; they are public and
     * non-final, so reassigning one changes which capability is checked.
     */
    public static String METHOD_NAME_LOAD_AD = "loadAd";
    public static String METHOD_NAME_SHOW_AD = "showAd";
    public static String METHOD_NAME_CLICK_AD = "clickAd";
    public static String METHOD_NAME_CLOSE_AD = "closeAd";
    public static String METHOD_NAME_DESTROY_AD = "destroyAd";

    public static TPFAd getInstance(){

        // Double-checked creation: the unsynchronized test skips locking once the instance exists,
        // and the second test inside the lock stops two racing threads from each building one.
        if(instance == null){

            synchronized (TPFAd.class) {
                if(instance == null) {
                    instance = new TPFAd();
                }
            }
        }
        return instance;
    }

    private TPFAd(){

    }

    /**
     * 初始化接口
     */
    public void init(){

        // Calling init again replaces mAd with whatever initFacade returns at that time.
        mAd = (IAd) TPFFacade.getInstance().initFacade(IAd.FACADE_TYPE);
    }

    /**
     * 加载广告
     * @param type 广告类型
     * @param extra
     * @return 接口是否成功调用
     */
    public boolean loadAd(int type, String extra) {
        return isSupportMethod(METHOD_NAME_LOAD_AD) ? mAd.loadAd(type, new TPFSdkInfo(extra)) : false;
    }

    /**
     * 显示广告
     * @param type
     * @param extra
     * @return 接口是否成功调用
     */
    public boolean showAd(int type, String extra) {
        return isSupportMethod(METHOD_NAME_SHOW_AD) ? mAd.showAd(type, new TPFSdkInfo(extra)) : false;
    }

    /**
     * 点击广告
     * @param extra
     * @return 接口是否成功调用
     */
    public boolean clickAd(String extra) {
        return isSupportMethod(METHOD_NAME_CLICK_AD) ? mAd.clickAd(new TPFSdkInfo(extra)) : false;
    }

    /**
     * 关闭广告
     * @param type
     * @param extra
     * @return 接口是否成功调用
     */
    public boolean closeAd(int type, String extra) {
        return isSupportMethod(METHOD_NAME_CLOSE_AD) ? mAd.closeAd(type, new TPFSdkInfo(extra)) : false;
    }

    /**
     * 销毁广告
     * @param type
     * @param extra
     * @return 接口是否成功调用
     */
    public boolean destroyAd(int type, String extra) {
        return isSupportMethod(METHOD_NAME_DESTROY_AD) ? mAd.destroyAd(type, new TPFSdkInfo(extra)) : false;
    }

    /**
     * 检查渠道是否支持相应的接口
     * @param method
     * @return 返回true，支持此接口
     */
    public boolean isSupportMethod(String method) {
        return check() && mAd.isSupportMethod(method);
    }

    private boolean check(){

        return this.mAd != null;
    }
}
