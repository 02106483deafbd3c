/*
 * Fallback IPay: pay and order confirmation return false and make no payment.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultPay implements IPay {
    public TPFDefaultPay(Activity cont) {

    }

    @Override
    public boolean pay(TPFSdkInfo tpfSdkInfo) {
        return false;
    }

    @Override
    public boolean orderQueryConfirm() {
        return false;
    }

    /**
     * Both info queries return an empty string rather than null, so callers can read the result
     * without a null check.
     */
    @Override
    public String getPrePayInfo() {
        return "";
    }

    @Override
    public String getRealNameInfo() {
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
