/*
 * Fallback IAd that reads none of its inputs and returns false from every call, so no ad is
 * loaded, shown or closed.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultAd implements IAd {
	/**
	 * The Activity argument is neither stored nor used.
	 */
	public TPFDefaultAd(Activity cont) {

	}

	@Override
	public boolean loadAd(int requestCode,TPFSdkInfo plgInfo) {
		return false;
	}

	@Override
	public boolean showAd(int requestCode,TPFSdkInfo plgInfo) {
		return false;
	}

	@Override
	public boolean clickAd(TPFSdkInfo plgInfo) {
		return false;
	}

	@Override
	public boolean closeAd(int requestCode,TPFSdkInfo plgInfo) {
		return false;
	}

	@Override
	public boolean destroyAd(int requestCode, TPFSdkInfo plgInfo) {
		return false;
	}

	/**
	 * Returns false for any name, so no ad method is reported as supported.
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
