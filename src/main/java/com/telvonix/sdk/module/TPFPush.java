/*
 * Gives one entry point for push notification work: local notifications, starting and stopping
 * push, and adding or removing tags and aliases. A lazily created single instance keeps the IPush
 * implementation that TPFFacade supplies when init runs. Each operation passes its own METHOD_NAME
 * key to isSupportMethod, which refuses when init has not run and otherwise lets the
 * implementation decide. Only then are the arguments forwarded unchanged. An unsupported or
 * uninitialised operation returns false, so false can mean either a refusal or a failure the
 * implementation reports.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.facade.IPush;

/**
 * push相关入口类
 * relation facade class : {@link com.telvonix.sdk.facade.IPush}
 */
public class TPFPush {

    //-------------------------------全局变量---------------------------------------------//

    /** log tag */
    private static final String TAG = TPFPush.class.getSimpleName();

    /** instance */
    private static TPFPush instance = null;

    //------------------------------------方法定义---------------------------------------//

    /** 本地推送 */
    public static String METHOD_NAME_SCHEDULENOTIFICATION = "scheduleNotification";

    /** 开启推送 */
    public static String METHOD_NAME_STARTPUSH = "startPush";

    /** 停止推送 */
    public static String METHOD_NAME_STOPPUSH = "stopPush";

    /** 增加标签 */
    public static String METHOD_NAME_ADDTAGS = "addTags";

    /** 移除标签 */
    public static String METHOD_NAME_REMOVETAGS = "removeTags";

    /** 增加别名 */
    public static String METHOD_NAME_ADDALIAS = "addAlias";

    /** 移除别名 */
    public static String METHOD_NAME_REMOVEALIAS = "removeAlias";

    //------------------------------------方法定义---------------------------------------//

    //------------------------------------定义的接口类---------------------------------------//

    /** push相关接口*/
    private IPush facadePush;
    //------------------------------------定义的接口类---------------------------------------//

    //-------------------------------全局变量---------------------------------------------//


    public static TPFPush getInstance(){
        // The second null test inside the lock keeps two threads that both saw null from each
        // creating an instance.
        if(instance == null){
            synchronized (TPFPush.class){
                if(instance == null){
                    instance = new TPFPush();
                }
            }
        }
        return instance;
    }

    private TPFPush(){};

    /**
     * init module
     */
    public void init(){
        // This needs to run before any push call. The cast means the facade must return an IPush
        // or null for IPush.FACADE_TYPE.
        this.facadePush = (IPush)TPFFacade.getInstance().initFacade(IPush.FACADE_TYPE);
    }

    //------------------------------check is init -------------------------------------------//
    /**
     * is can use
     * @return boolean
     */
    private boolean check(){
        return (this.facadePush != null);
    }
    //------------------------------check is init -------------------------------------------//

    //------------------------------method support check------------------------------------------//

    /**
     * check method is support
     * @param func 需要调用的方法
     * return boolean 是否支持该方法
     */
    public boolean isSupportMethod(String func){
        //先check是否已经init
        if(!check()) return false;
        // This is reached only after check passes, so facadePush is not null here.
        return facadePush.isSupportMethod(func);
    }
    //------------------------------method support check------------------------------------------//

    //---------------------------------------push---------------------------------------------//

    /**
     * 添加本地通知
     */
    public boolean scheduleNotification(String jsonStr){

        //判断是否支持该方法，未实现的话返回false
        if(!isSupportMethod(METHOD_NAME_SCHEDULENOTIFICATION)) return false;

        //然后调用方法
        return facadePush.scheduleNotification(jsonStr);
    }

    /**
     * 开启消息推送
     * @return boolean
     */
    public boolean startPush(){
        // Each method below uses the same guard: a refused key short-circuits to false, so the
        // implementation is never called for it.
        if(!isSupportMethod(METHOD_NAME_STARTPUSH)) return false;

        return facadePush.startPush();
    }

    /**
     * 停止消息推送
     * @return boolean
     */
    public boolean stopPush(){
        if(!isSupportMethod(METHOD_NAME_STOPPUSH)) return false;

        return facadePush.stopPush();
    }

    /**
     * 增加标签
     * @return boolean
     */
    public boolean addTags(String...tags){
        // The varargs array is passed on as the same array. Calling with no tags gives the
        // implementation an empty array.
        if(!isSupportMethod(METHOD_NAME_ADDTAGS)) return false;

        return facadePush.addTags(tags);
    }

    /**
     * 删除标签
     * @return boolean
     */
    public boolean removeTags(String...tags){
        if(!isSupportMethod(METHOD_NAME_REMOVETAGS)) return false;

        return facadePush.removeTags(tags);
    }

    /**
     * 增加别名
     * @return boolean
     */
    public boolean addAlias(String alias){
        if(!isSupportMethod(METHOD_NAME_ADDALIAS)) return false;

        return facadePush.addAlias(alias);
    }

    /**
     * 删除别名
     * @return boolean
     */
    public boolean removeAlias(String alias){
        // removeAlias is guarded by its own key, so an implementation may support addAlias without
        // supporting removeAlias.
        if(!isSupportMethod(METHOD_NAME_REMOVEALIAS)) return false;

        return facadePush.removeAlias(alias);
    }
    //---------------------------------------push---------------------------------------------//
}
