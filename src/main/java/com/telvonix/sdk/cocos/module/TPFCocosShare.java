/*
 * Offers the share action to Cocos script through a singleton wrapper over TPFShare. share
 * converts its string argument to a TPFSdkInfo on the calling thread, posts the share call to the
 * main thread and returns true once it is queued. When TPFShare does not support sharing, it
 * returns false without converting anything.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFShare;

public class TPFCocosShare {

    private final static String TAG = TPFCocosShare.class.getSimpleName();

    // 静态实例
    private static TPFCocosShare instance;

    // 获得单例
    public static TPFCocosShare getInstance() {
        if (instance == null) {
            instance = new TPFCocosShare();
        }
        return instance;
    }

    // 私有构造，防止通过其他地方获得对象
    private TPFCocosShare() {
    }

    public boolean share(String strInfo) {
        if (TPFShare.getInstance().isSupportMethod(TPFShare.METHOD_NAME_SHARE)) {
            final TPFSdkInfo info = new TPFSdkInfo(strInfo);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFShare.getInstance().share(info);
                }
            });
            return true;
        }
        return false;
    }

}
