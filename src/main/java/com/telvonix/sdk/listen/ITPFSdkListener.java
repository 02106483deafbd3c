/*
 * Result callbacks the SDK delivers for each operation: init, register, account binding, password
 * change, login, logout, real-name checks, pay, exit, share, ads, generic method calls, account
 * switching, downloads, permissions, QR scan, verification codes and an internal channel. Most
 * callbacks pass an int result code, a message and a TPFSdkInfo; the Ex variants add a JSONObject
 * or drop the message. TPFDefaultSdkListener implements every method, so a subclass of it
 * overrides only what it needs.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.define.TPFSdkInfo;

import org.json.JSONObject;

public interface ITPFSdkListener {


    void onInitResult(int code, String message, TPFSdkInfo sdkInfo);

    void onRegisterResult(int code, String message, TPFSdkInfo sdkInfo);

    void onRegisterResultEx(int code, String message, TPFSdkInfo sdkInfo, JSONObject jsonObject);


    void onBindAccountResult(int code, String message, TPFSdkInfo sdkInfo);


    void onPwdChangeResult(int code, String message, TPFSdkInfo sdkInfo);


    void onLoginResult(int code, String message, TPFSdkInfo sdkInfo);

    void onLoginResultEx(int code, String message, TPFSdkInfo tpfSdkInfo, JSONObject tpfExtra);

    void onLogoutResult(int code, String message, TPFSdkInfo sdkInfo);


    void onRealNameVerify(int code, String message, TPFSdkInfo sdkInfo);

    void onRealNameVerifyEx(int code, String message, TPFSdkInfo tpfSdkInfo, JSONObject tpfExtra);


    void onPayResult(int code, String message, TPFSdkInfo sdkInfo);


    void onExitResult(int code, String message, TPFSdkInfo sdkInfo);


    void onShareResult(int code, String message, TPFSdkInfo sdkInfo);

    void onAdResult(int code, String message, TPFSdkInfo sdkInfo, JSONObject jsonObject);

    void onCommonResult(int code, String message, String method, TPFSdkInfo sdkInfo);

    void onCommonResultEx(int code, String message, String method, JSONObject jsonObject);


    /**
     * Two overloads, one without and one with an extra string; an implementer must provide both.
     */
    void onSwitchAccount();

    void onSwitchAccount(String extra);


    void onDownloadResult(int code, TPFSdkInfo sdkInfo);
    void onDownloadProgress(TPFSdkInfo sdkInfo);

    void onDownloadResultEx(int code, TPFSdkInfo sdkInfo);
    void onDownloadProgressEx(TPFSdkInfo sdkInfo);

    void onPermissionsResult(int code, TPFSdkInfo sdkInfo);
    void onScanQRCodeResult(int code, String message, TPFSdkInfo sdkInfo);
    void onVerifyCodeResult(int code, String message, TPFSdkInfo sdkInfo);
    void onInternalCallback(String token, String message);
}
