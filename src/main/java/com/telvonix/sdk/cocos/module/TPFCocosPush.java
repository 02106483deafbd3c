/*
 * Bridges push-notification control from Cocos script to TPFPush through a singleton. Every method
 * follows one pattern: ask TPFPush whether the named method is supported, and if so post the call
 * to the main thread and return true. Otherwise it returns false without doing anything. A true
 * result only means the call was queued. Start and stop take no input, while the tag and alias
 * methods pass their string through unchanged.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.module.TPFPush;

public class TPFCocosPush {

    private final static String TAG = TPFCocosPush.class.getSimpleName();

    // 静态实例
    private static TPFCocosPush instance;

    // 获得单例
    public static TPFCocosPush getInstance() {
        // Created lazily on first use and reused afterwards.
        if (instance == null) {
            instance = new TPFCocosPush();
        }
        return instance;
    }

    // 私有构造，防止通过其他地方获得对象
    private TPFCocosPush() {
    }

    /**
     * Returns before startPush runs, so any failure inside TPFPush is not reflected in the
     * boolean.
     */
    public boolean startPush() {
        if (TPFPush.getInstance().isSupportMethod(TPFPush.METHOD_NAME_STARTPUSH)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPush.getInstance().startPush();
                }
            });
            return true;
        }
        return false;
    }

    public boolean stopPush() {
        if (TPFPush.getInstance().isSupportMethod(TPFPush.METHOD_NAME_STOPPUSH)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPush.getInstance().stopPush();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The tags string is captured as final by the runnable and handed to TPFPush as is; nothing
     * here splits or validates it.
     */
    public boolean addTags(final String tags) {
        if (TPFPush.getInstance().isSupportMethod(TPFPush.METHOD_NAME_ADDTAGS)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPush.getInstance().addTags(tags);
                }
            });
            return true;
        }
        return false;
    }

    public boolean removeTags(final String tags) {
        if (TPFPush.getInstance().isSupportMethod(TPFPush.METHOD_NAME_REMOVETAGS)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPush.getInstance().removeTags(tags);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Same shape as the tag methods: alias is passed unchanged, and false means only that TPFPush
     * does not support the call.
     */
    public boolean addAlias(final String alias) {
        if (TPFPush.getInstance().isSupportMethod(TPFPush.METHOD_NAME_ADDALIAS)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPush.getInstance().addAlias(alias);
                }
            });
            return true;
        }
        return false;
    }

    public boolean removeAlias(final String alias) {
        if (TPFPush.getInstance().isSupportMethod(TPFPush.METHOD_NAME_REMOVEALIAS)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPush.getInstance().removeAlias(alias);
                }
            });
            return true;
        }
        return false;
    }
}
