/*
 * Fallback IPluginPay: all three pay variants return false and start no payment.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultPluginPay implements IPluginPay {
    /**
     * The Activity argument is not kept.
     */
    public TPFDefaultPluginPay(Activity cont) {

    }

    @Override
    public boolean pay(TPFSdkInfo plgInfo) {
        return false;
    }

    @Override
    public boolean payAli(TPFSdkInfo plgInfo) {
        return false;
    }

    @Override
    public boolean payWechat(TPFSdkInfo plgInfo) {
        return false;
    }

    /**
     * Returns false for any name, so no pay variant is reported as supported.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
