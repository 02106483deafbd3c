/*
 * Fallback IPluginScan: scanQRCode returns false and isSupportMethod rejects every name.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultPluginScan implements IPluginScan {
	/**
	 * The Activity argument is ignored.
	 */
	public TPFDefaultPluginScan(Activity cont) {

	}

	@Override
	public boolean scanQRCode(TPFSdkInfo plgInfo) {
		return false;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
