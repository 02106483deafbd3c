/*
 * Reports init, login and pay outcomes as a string code and message.
 */
package com.telvonix.sdk.cocos.receiver;

public interface ITPFQuickCallback {
    void onInitResult(String code, String msg);
    void onLoginResult(String code, String msg);
    void onPayResult(String code, String msg);
}
