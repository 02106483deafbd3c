/*
 * Fallback IAnalyticsExtra: each event returns false without reading its TPFSdkInfo, and
 * isSupportMethod reports no method as supported.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultAnalyticsExtra implements IAnalyticsExtra {
	/**
	 * The Activity argument is neither stored nor used.
	 */
	public TPFDefaultAnalyticsExtra(Activity cont) {

	}

	@Override
	public boolean pay(TPFSdkInfo sdkInfo) {
		return false;
	}

	@Override
	public boolean order(TPFSdkInfo sdkInfo) {
		return false;
	}

	@Override
	public boolean login(TPFSdkInfo sdkInfo) {
		return false;
	}

	/**
	 * logout takes no data and, like the other events, returns false.
	 */
	@Override
	public boolean logout() {
		return false;
	}

	@Override
	public boolean register(TPFSdkInfo sdkInfo) {
		return false;
	}

	@Override
	public boolean customEvent(TPFSdkInfo sdkInfo) {
		return false;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
