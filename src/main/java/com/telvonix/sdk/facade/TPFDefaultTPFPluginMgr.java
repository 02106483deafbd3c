/*
 * Fallback ITPFPluginMgr: commands return an empty string and notification registration returns
 * false, and neither calls the supplied callback.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;
import android.os.Handler;

/**
 * Unlike the other defaults, it declares no constructor and takes no Activity.
 */
public class TPFDefaultTPFPluginMgr implements ITPFPluginMgr {

    @Override
    public String runPluginCmd(Activity act, String pluginName, String msgId, String data, Handler.Callback cb) {
        return "";
    }

    @Override
    public boolean registerPluginNotification(String pluginName, String notify, Handler.Callback cb) {
        return false;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
