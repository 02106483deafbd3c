/*
 * Exposes the UC channel as a TPF user module by delegating login, logout, exit, role-data
 * submission and login-callback handling to the shared UCSDK instance. Constructing it installs
 * UCSDK's activity listener.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.TPFArray;

public class UCUser extends TPFDefaultUser {
    /**
     * isSupportMethod checks only these four names, so pay and any other method report as
     * unsupported.
     */
    private String[] supportedMethods = new String[]{
    		TPFUser.METHOD_NAME_LOGIN,
            TPFUser.METHOD_NAME_EXIT,
            TPFUser.METHOD_NAME_LOGOUT,
            TPFUser.METHOD_NAME_SUBMITEXTRADATA
    };

    public UCUser(Activity activity) {
        super(activity);
        UCSDK.getInstance().onActivityCreate();
    }

    @Override
    public boolean isSupportMethod(String method) {
    	return TPFArray.contain(supportedMethods,method);
    }

    @Override
    public boolean login() {
        return UCSDK.getInstance().login();
    }

    @Override
    public boolean loginCallbackEx(TPFSdkInfo sdkInfo) {
        return UCSDK.getInstance().loginCallbackEx(sdkInfo);
    }

	@Override
	public boolean logout() {
		return UCSDK.getInstance().logout();
	}

	@Override
	public boolean submitExtraData(TPFSdkInfo sdkInfo) {
        return UCSDK.getInstance().submitExtraData(sdkInfo);
    }

	@Override
	public boolean exit() {
		return UCSDK.getInstance().exit();
	}

}
