/*
 * Fallback IDroidPlugin in which package install, delete, load and start all return false and
 * change nothing.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultDroidPlugin implements IDroidPlugin {

    /**
     * The Activity argument is ignored.
     */
    public TPFDefaultDroidPlugin(Activity cont) {

    }

    @Override
    public boolean installPackage(TPFSdkInfo sdkInfo) {
        return false;
    }

    @Override
    public boolean deletePackage(TPFSdkInfo sdkInfo) {
        return false;
    }

    @Override
    public boolean loadInstalled() {
        return false;
    }

    @Override
    public boolean startPackage(TPFSdkInfo sdkInfo) {
        return false;
    }

	/**
	 * Returns null rather than an empty string, so callers need a null check before using the
	 * result.
	 */
	@Override
	public String getPluginInfo(TPFSdkInfo sdkInfo) {
		return null;
	}

	@Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
