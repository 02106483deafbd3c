/*
 * Pay facade that hands payment and pre-pay info to the UCSDK singleton, reports "pay" and
 * "payInfo" as its supported methods, and declines order query confirmation.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.util.TPFArray;

public class UCPay extends TPFDefaultPay {

    private String[] supportedMethods = {
            "pay",
            "payInfo"
    };

    /**
     * This Activity constructor is the one TPFFacade.initFacade looks up by reflection.
     */
    public UCPay(Activity context) {
        super(context);
    }

    @Override
    public boolean pay(TPFSdkInfo sdkInfo) {
        UCSDK.getInstance().pay(sdkInfo);
        // Returns true as soon as the request is handed off, whatever its outcome.
        return true;
    }

    @Override
    public String getPrePayInfo() {
        return UCSDK.getInstance().getPrePayInfo();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return TPFArray.contain(supportedMethods, method);
    }

    @Override
    public boolean orderQueryConfirm() {
        return false;
    }
}
