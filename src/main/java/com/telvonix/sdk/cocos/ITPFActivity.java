/*
 * Defines the contract a host gives the SDK glue: the event key strings attached to callbacks,
 * launcher info, a broadcast send path, receiver and quick-callback registration, and two ways to
 * push a named event with a string or JSON payload back to the game side. Both activity hosts and
 * the singleton bridge implement it, so SDK code can hold this one type whichever object is
 * hosting.
 */
package com.telvonix.sdk.cocos;

import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.cocos.receiver.ITPFReceiver;
import com.telvonix.sdk.cocos.receiver.ITPFReceiverCallback;

import org.json.JSONObject;

public interface ITPFActivity {
    public final static String CALLBACK_ON_DOWNLOAD_RESULT = "OnDownloadResult";
    public final static String CALLBACK_ON_DOWNLOAD_PROGRESS = "OnDownloadProgress";
    public final static String CALLBACK_ON_PERMISSIONS_RESULT = "OnPermissionsResult";

    public final static String CALLBACK_COMMON = "EVENT_TYPE_COMMON";
    public final static String CALLBACK_INIT = "EVENT_TYPE_INIT";
    public final static String CALLBACK_LOGIN = "EVENT_TYPE_LOGIN";
    public final static String CALLBACK_LOGOUT = "EVENT_TYPE_LOGOUT";
    public final static String CALLBACK_PAY = "EVENT_TYPE_PAY";
    public final static String CALLBACK_SWITCH_ACCOUNT = "EVENT_TYPE_SWITCH_ACCOUNT";
    public final static String CALLBACK_EXIT = "EVENT_TYPE_EXIT";
    public final static String CALLBACK_REGISTER = "EVENT_TYPE_REGISTER";
    public final static String CALLBACK_SHARE = "EVENT_TYPE_SHARE";
    public final static String CALLBACK_VERIFY_CODE = "EVENT_TYPE_REGISTER";
    public final static String CALLBACK_REAL_NAME = "EVENT_TYPE_REAL_NAME";
    public final static String CALLBACK_AD= "EVENT_TYPE_AD";
    public String getAppLauncherInfo();

    /**
     * Sends a request identified by methodType with a string payload; each implementer picks the
     * transport and decides what a null callback means.
     */
    public void doSend(int methodType, String param, ITPFReceiverCallback Callback);

    public void finish();

    public void registerTpfReceiver(ITPFReceiver receiver);

    public ITPFReceiver getTpfReceiver();

    public void registerTpfQuickCallback(ITPFQuickCallback receiver);

    public ITPFQuickCallback getTpfQuickCallback();

    public void sendCallback(String callback, String messgae);
    public void sendCallbackEx(String callback, JSONObject object);
}
