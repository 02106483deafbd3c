/*
 * Fallback IShare: share returns false and isSupportMethod rejects every name.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultShare implements IShare {
	/**
	 * The Activity argument is ignored.
	 */
	public TPFDefaultShare(Activity cont) {

	}

	@Override
	public boolean share(TPFSdkInfo sdkInfo) {
		return false;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
