package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginPay;

/**
 * Singleton wrapper for the plugin payment facade, with one support-gated entry per payment route.
 */
public class TPFPluginPay {

    /** log tag */
    private static final String TAG = TPFPluginPay.class.getSimpleName();
    /** instance */
    private static TPFPluginPay instance = null;

    /** the facade api impl */
    private IPluginPay facadePay;

    /**
     * Double-checked lazy creation; the instance field is not volatile.
     */
    public static TPFPluginPay getInstance(){
        if(instance == null){
            synchronized (TPFPluginPay.class){
                if(instance == null){
                    instance = new TPFPluginPay();
                }
            }
        }
        return instance;
    }

    private TPFPluginPay(){};

    /**
     * init module
     */
    public void init(){
        // The integer 7 selects the plugin payment facade, separate from the one TPFPay uses.
        this.facadePay = (IPluginPay) TPFFacade.getInstance().initFacade(IPluginPay.FACADE_TYPE);
    }

    //------------------------------check is init -------------------------------------------//
    /**
     * is can use
     * @return boolean
     */
    private boolean check(){
        // Unlike the download module, a missing init is not logged here; callers only get false.
        return (this.facadePay != null);
    }
    //------------------------------check is init -------------------------------------------//


    //------------------------------method support check------------------------------------------//

    /** 支付 */
    public static String METHOD_NAME_PAY = "pay";
    /** 支付宝 */
    public static String METHOD_NAME_PAYALI = "payAli";
    /** 微信支付 */
    public static String METHOD_NAME_PAYWECHAT = "payWechat";

    /**
     * check method is support
     * @param func
     * @return
     */
    public boolean isSupportMethod(String func){
        //先check是否已经init
        if(!check()) return false;
        // Each pay variant checks its own method name, so a facade may offer payAli but not
        // payWechat.
        return facadePay.isSupportMethod(func);
    }
    //------------------------------method support check------------------------------------------//

    //---------------------------------------pay---------------------------------------------//

    /**
     * do pay for sdk extend
     * @return
     */
    public boolean pay(TPFSdkInfo sdkInfo){

        //判断是否支持pay功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(METHOD_NAME_PAY)) return false;

        //直接返回，无需记录消息
        return facadePay.pay(sdkInfo);
    }


    /**
     * do pay ali for sdk extend
     * @return
     */
    public boolean payAli(TPFSdkInfo sdkInfo){

        //判断是否支持pay功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(METHOD_NAME_PAYALI)) return false;

        //直接返回，无需记录消息
        return facadePay.payAli(sdkInfo);
    }

    /**
     * do pay wechat for sdk extend
     * @return
     */
    public boolean payWechat(TPFSdkInfo sdkInfo){

        //判断是否支持pay功能，未实现的话把该条消息结束掉
        if(!isSupportMethod(METHOD_NAME_PAYWECHAT)) return false;

        //直接返回，无需记录消息
        return facadePay.payWechat(sdkInfo);
    }

    //---------------------------------------pay---------------------------------------------//
}
