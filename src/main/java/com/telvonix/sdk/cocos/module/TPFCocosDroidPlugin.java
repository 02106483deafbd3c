/*
 * Exposes the package-management plugin to Cocos script as a lazily created singleton. Each action
 * method first asks TPFDroidPlugin whether it supports that method. If it does, the method
 * converts the string argument to a TPFSdkInfo on the caller's thread, posts the real call to the
 * main thread and returns true once it is queued. It returns false when the method is unsupported.
 * getPluginInfo differs: it answers synchronously.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFDroidPlugin;

public class TPFCocosDroidPlugin {
    private final static String TAG = TPFCocosDroidPlugin.class.getSimpleName();

    // 静态实例
    private static TPFCocosDroidPlugin instance;

    // 获得单例
    public static TPFCocosDroidPlugin getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new TPFCocosDroidPlugin();
        }
        return instance;
    }

    // 私有构造，防止通过其他地方获得对象
    private TPFCocosDroidPlugin() {
    }

    /**
     * True means only that the install was queued on the main thread, not that it completed.
     */
    public boolean installPackage(String strInfo) {
        if (TPFDroidPlugin.getInstance().isSupportMethod(TPFDroidPlugin.METHOD_NAME_INSTALLPACKAGE)) {
            // Built before posting, so the runnable captures an already converted TPFSdkInfo and
            // the conversion runs on the calling thread.
            final TPFSdkInfo info = new TPFSdkInfo(strInfo);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFDroidPlugin.getInstance().installPackage(info);
                }
            });
            return true;
        }
        return false;
    }

    public boolean deletePackage(String strInfo) {
        if (TPFDroidPlugin.getInstance().isSupportMethod(TPFDroidPlugin.METHOD_NAME_DELETEPACKAGE)) {
            final TPFSdkInfo info = new TPFSdkInfo(strInfo);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFDroidPlugin.getInstance().deletePackage(info);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Takes no argument, so the support check alone decides the return value.
     */
    public boolean loadInstalled() {
        if (TPFDroidPlugin.getInstance().isSupportMethod(TPFDroidPlugin.METHOD_NAME_LOADINSTALLED)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFDroidPlugin.getInstance().loadInstalled();
                }
            });
            return true;
        }
        return false;
    }

    public boolean startPackage(String strInfo) {
        if (TPFDroidPlugin.getInstance().isSupportMethod(TPFDroidPlugin.METHOD_NAME_STARTPACKAGE)) {
            final TPFSdkInfo info = new TPFSdkInfo(strInfo);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFDroidPlugin.getInstance().startPackage(info);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Runs on the calling thread with no support check and no hop to the main thread, so the
     * plugin's answer goes straight back to the script.
     */
    public String getPluginInfo(String strInfo) {
        TPFSdkInfo info = new TPFSdkInfo(strInfo);
        return TPFDroidPlugin.getInstance().getPluginInfo(info);
    }
}
