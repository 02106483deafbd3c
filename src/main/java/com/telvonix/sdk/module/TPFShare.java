package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IShare;

/**
 * 分享相关入口类
 * relation facade class : {@link com.telvonix.sdk.facade.IShare}
 */
public class TPFShare {

    //-------------------------------全局变量---------------------------------------------//

    /** log tag */
    private static final String TAG = TPFShare.class.getSimpleName();

    /** instance */
    private static TPFShare instance = null;

    //------------------------------------方法定义---------------------------------------//

    /** 分享 */
    public static String METHOD_NAME_SHARE = "share";


    //------------------------------------定义的接口类---------------------------------------//

    /** share相关接口*/
    private IShare facadeShare;
    //------------------------------------定义的接口类---------------------------------------//









    //-------------------------------全局变量---------------------------------------------//


    public static TPFShare getInstance(){
        // Double-checked lazy creation; the instance field is not volatile.
        if(instance == null){
            synchronized (TPFShare.class){
                if(instance == null){
                    instance = new TPFShare();
                }
            }
        }
        return instance;
    }

    private TPFShare(){};

    /**
     * init module
     */
    public void init(){
        // The integer 4 selects the share facade; share returns false until this has run.
        this.facadeShare = (IShare)TPFFacade.getInstance().initFacade(IShare.FACADE_TYPE);
    }

    //------------------------------check is init -------------------------------------------//
    /**
     * is can use
     * @return boolean
     */
    private boolean check(){
        // Being initialised means only that the facade reference is non-null.
        return (facadeShare != null);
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
        // Returns false either when init has not run or when the facade lacks func.
        return facadeShare.isSupportMethod(func);
    }
    //------------------------------method support check------------------------------------------//

    //---------------------------------------share---------------------------------------------//

    /**
     * 分享
     * @param extData
     * @return
     */
    public boolean share(TPFSdkInfo extData){

        //判断是否支持该方法，未实现的话返回false
        if(!isSupportMethod(METHOD_NAME_SHARE)) return false;

        //然后调用方法
        return facadeShare.share(extData);
    }
    //---------------------------------------share---------------------------------------------//



}
