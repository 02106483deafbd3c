/*
 * Fallback IPluginDownload: download, install and pause return false without reading the
 * TPFSdkInfo they are given.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultPluginDownload implements IPluginDownload {
    /**
     * The Activity argument is ignored.
     */
    public TPFDefaultPluginDownload(Activity cont) {

    }

    @Override
    public boolean download(TPFSdkInfo tpfSdkInfo) {
        return false;
    }

    @Override
    public boolean installApk(TPFSdkInfo plgInfo) {
        return false;
    }

    @Override
    public boolean pause(TPFSdkInfo plgInfo) {
        return false;
    }

    /**
     * No method name is reported as supported.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
