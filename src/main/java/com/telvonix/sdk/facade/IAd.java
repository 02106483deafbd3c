/*
 * Declares the ad operations an ad provider implements under facade type 8, each returning a
 * boolean result.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IAd extends IFacade {
    public final static int FACADE_TYPE = 8;

    /***
     * 加载广告
     * @param plgInfo
     *            - 广告加载数据
     * @return 成功返回true, 失败或不支持返回false
     */
    public abstract boolean loadAd(int requestCode, TPFSdkInfo plgInfo);

    public abstract boolean showAd(int requestCode, TPFSdkInfo plgInfo);

    /**
     * Unlike the other four ad calls, clickAd takes no request code, only the ad data.
     */
    public abstract boolean clickAd(TPFSdkInfo plgInfo);

    public abstract boolean closeAd(int requestCode, TPFSdkInfo plgInfo);

    public abstract boolean destroyAd(int requestCode, TPFSdkInfo plgInfo);
}
