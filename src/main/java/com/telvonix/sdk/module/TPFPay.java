package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPay;

/**
 * 支付相关入口类
 * relation facade class : {@link com.telvonix.sdk.facade.IPay}
 */
public class TPFPay {

    /** 支付相关  发起支付 */
    public static final String METHOD_NAME_PAY = "pay";

    /** 查询支付订单状态 */
    public static final String METHOD_NAME_ORDERQUERYCONFIRM = "orderQueryConfirm";

    /** 支付前置操作，获取支付信息 */
    public static final String METHOD_NAME_PRE_PAY_INFO = "payInfo";

    /** 支付前置操作，获取实名信息 */
    public static final String METHOD_NAME_PAY_REAL_NAME_INFO = "payRealNameInfo";

    /** log tag */
    private static final String TAG = TPFPay.class.getSimpleName();

    /** instance */
    private static TPFPay instance = null;

    //------------------------------------定义的接口类---------------------------------------//

    /** 支付相关接口*/
    private IPay facadePay;
    //------------------------------------定义的接口类---------------------------------------//

    public static TPFPay getInstance(){
        // Lazily created singleton with double-checked locking; the field is not volatile, so
        // another thread could see a partly built instance.
        if(instance == null){
            synchronized (TPFPay.class){
                if(instance == null){
                    instance = new TPFPay();
                }
            }
        }
        return instance;
    }

    private TPFPay(){};

    /**
     * init module
     */
    public void init(){
        // The integer selects which facade TPFFacade builds for payment; until init runs, every
        // call here reports unsupported instead of throwing.
        facadePay = (IPay)TPFFacade.getInstance().initFacade(IPay.FACADE_TYPE);
    }

    //------------------------------check is init -------------------------------------------//
    /**
     * is can use
     * @return boolean
     */
    private boolean check(){
        return (facadePay != null);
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
        // A false result covers both "not initialised" and "facade does not offer func", so
        // callers cannot tell the two apart.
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
        return facadePay.pay(sdkInfo);
    }

    /**
     * do order query confirm for sdk extend
     * @return
     */
    public boolean orderQueryConfirm(){
        // Every entry point first asks the facade whether the named method exists, so a channel
        // that lacks it gets false rather than a call into missing code.
        if(!isSupportMethod(METHOD_NAME_ORDERQUERYCONFIRM)) return false;
        return facadePay.orderQueryConfirm();
    }


    /**
     * 支付前置操作，获取支付信息
     */
    public String getPayInfo(){
        // An unsupported or uninitialised module yields an empty string, never null, from this
        // wrapper.
        if(!isSupportMethod(METHOD_NAME_PRE_PAY_INFO)) return "";
        return facadePay.getPrePayInfo();
    }


    /**
     * 支付前置操作，获取实名信息
     */
    public String getPayRealNameInfo(){
        // The name checked here differs from the facade method called, so both must stay in step
        // when either is renamed.
        if(!isSupportMethod(METHOD_NAME_PAY_REAL_NAME_INFO)) return "";
        return facadePay.getRealNameInfo();
    }

    //---------------------------------------pay---------------------------------------------//
}
