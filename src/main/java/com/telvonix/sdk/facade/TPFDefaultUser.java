/*
 * Fallback IUser: every account call returns false, shows no UI and keeps no user data. Login,
 * switch, logout and exit can be called in any order with the same false result, since nothing
 * tracks whether a user is logged in.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultUser implements IUser {

    /**
     * The Activity argument is neither stored nor used.
     */
    public TPFDefaultUser(Activity cont) {

    }

    @Override
    public boolean login() {

        return false;
    }

    @Override
    public boolean loginCustom(String customData) {
        return false;
    }

    @Override
    public boolean loginCallback(TPFSdkInfo tpfSdkInfo) {
        return false;
    }

    @Override
    public boolean loginCallbackEx(TPFSdkInfo tpfSdkInfo) {
        return false;
    }

    @Override
    public boolean switchLogin() {

        return false;
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public boolean logout() {
        return false;
    }

    /**
     * The calls that take a TPFSdkInfo never read it, so null is accepted.
     */
    @Override
    public boolean submitExtraData(TPFSdkInfo tpfSdkInfo) {
        return false;
    }

    @Override
    public boolean exit() {
        return false;
    }

    /**
     * The gift code is not checked, so any code, even an empty one, gives false.
     */
    @Override
    public boolean postGiftCode(String code) {
        return false;
    }

    @Override
    public boolean realNameRegister(TPFSdkInfo tpfSdkInfo) {
        return false;
    }

    @Override
    public boolean queryAntiAddiction(TPFSdkInfo tpfSdkInfo) {
        return false;
    }

    @Override
    public boolean startVideoActivity() {
        return false;
    }

    @Override
    public boolean startVideoShow() {
        return false;
    }

    @Override
    public boolean getUserInfo() {
        return false;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
