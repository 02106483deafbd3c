/*
 * Declares account operations for facade type 1: login variants and login callbacks, account
 * switching and the account center, logout, exit, extra data submission, gift codes,
 * realNameRegister, queryAntiAddiction, startVideoActivity, startVideoShow and getUserInfo. Every
 * call returns a boolean.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IUser extends IFacade {
    public final static int FACADE_TYPE = 1;

    public abstract boolean login();

    public abstract boolean loginCustom(String customData);

    public abstract boolean loginCallback(TPFSdkInfo tpfSdkInfo);

    public abstract boolean loginCallbackEx(TPFSdkInfo tpfSdkInfo);

    public abstract boolean switchLogin();

    public abstract boolean showAccountCenter();

    public abstract boolean logout();

    public abstract boolean submitExtraData(TPFSdkInfo tpfSdkInfo);

    public abstract boolean exit();

    public abstract boolean postGiftCode(String code);

    public abstract boolean realNameRegister(TPFSdkInfo tpfSdkInfo);

    public abstract boolean queryAntiAddiction(TPFSdkInfo tpfSdkInfo);

    public abstract boolean startVideoActivity();

    public abstract boolean startVideoShow();

    public abstract boolean getUserInfo();
}
