/*
 * Receives result data for a request, together with its codes and the activity involved.
 */
package com.telvonix.sdk.cocos.receiver;

import android.app.Activity;

public interface ITPFReceiverCallback {
    void onCallback(int requestCode, int methodType, Activity activity, String data);
}
