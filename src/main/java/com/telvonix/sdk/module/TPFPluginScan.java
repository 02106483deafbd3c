/*
 * Forwards QR code scan requests to the IPluginScan implementation that TPFFacade supplies, held
 * by one lazily created instance and set by init. scanQRCode asks isSupportMethod first. A scan
 * made before init, or one the implementation does not list, logs an error and returns false
 * without calling the implementation.
 */
package com.telvonix.sdk.module;

import android.util.Log;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginScan;

public class TPFPluginScan {

    /** log tag */
    private static final String LOG_TAG = TPFPluginScan.class.getName();

    /** instance */
    private static TPFPluginScan instance = null;

    /** the facade api impl */
    private IPluginScan facadeImpl;

    public static TPFPluginScan getInstance(){
        if(instance == null){
            synchronized (TPFPluginScan.class){
                if(instance == null){
                    instance = new TPFPluginScan();
                }
            }
        }
        return instance;
    }

    private TPFPluginScan(){};

    /**
     * init module
     */
    public void init(){
        // This replaces any implementation set by an earlier call. The result is cast to
        // IPluginScan, so the facade must return that type or null for this key.
        this.facadeImpl = (IPluginScan) TPFFacade.getInstance().initFacade(IPluginScan.FACADE_TYPE);
    }


    //============================================call sdk request===================================================//
    /** 扫描二维码 */
    public static String METHOD_NAME_SCAN_QR_CODE = "scanQRCode";
    /** 扫描二维码 */
    public boolean scanQRCode(TPFSdkInfo tpfSdkInfo){
        Log.d(LOG_TAG, "scanQRCode");

        //判断该调用是否有对外实现
        if (!isSupportMethod(METHOD_NAME_SCAN_QR_CODE)) {
            Log.e(LOG_TAG, "scanQRCode METHOD_NAME_SCAN_QR_CODE method not supported");
            return false;
        }else{
            return facadeImpl.scanQRCode(tpfSdkInfo);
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
