/*
 * Declares facade type 11: running a named plugin command, which returns a string, and registering
 * for a plugin notification; both take a Handler.Callback.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;
import android.os.Handler;

public interface ITPFPluginMgr extends IFacade {
    public final static int FACADE_TYPE = 11;

    public abstract String runPluginCmd(Activity act, String pluginName, String msgId, String data, Handler.Callback cb);

    public abstract boolean registerPluginNotification(String pluginName, String notify, Handler.Callback cb);
}
