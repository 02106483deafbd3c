/*
 * Declares pay, payAli and payWechat for facade type 7, each taking a TPFSdkInfo and returning a
 * boolean.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IPluginPay extends IFacade {
    public final static int FACADE_TYPE = 7;

    public abstract boolean pay(TPFSdkInfo plgInfo);

    public abstract boolean payAli(TPFSdkInfo plgInfo);

    public abstract boolean payWechat(TPFSdkInfo plgInfo);
}
