/*
 * Runs one request, named by request code and method type, with a string parameter, an activity
 * and a callback, either of which may be null.
 */
package com.telvonix.sdk.cocos.receiver;

import android.app.Activity;

public interface ITPFReceiver {

    void execute(int requestCode, int methodType, String param, Activity activity, ITPFReceiverCallback callback);

}
