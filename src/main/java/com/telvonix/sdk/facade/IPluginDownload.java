/*
 * Declares download, pause and APK install operations for facade type 9, each taking a TPFSdkInfo
 * and returning a boolean.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IPluginDownload extends IFacade {
    public final static int FACADE_TYPE = 9;

    public abstract boolean installApk(TPFSdkInfo plgInfo);

    public abstract boolean download(TPFSdkInfo plgInfo);

    public abstract boolean pause(TPFSdkInfo plgInfo);
}
