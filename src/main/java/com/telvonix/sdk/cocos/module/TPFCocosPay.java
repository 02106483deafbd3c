/*
 * Lets Cocos script start a payment or an order query through the TPFPay module, held as a
 * singleton. Each method checks support by a literal method name and, if supported, posts the call
 * to the main thread and returns true once it is queued. It returns false when TPFPay reports the
 * method unsupported.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;

public class TPFCocosPay {
    private final static String TAG = TPFCocosPay.class.getSimpleName();

    // 静态实例
    private static TPFCocosPay instance;

    // 获得单例
    public static TPFCocosPay getInstance() {
        if (instance == null) {
            instance = new TPFCocosPay();
        }
        return instance;
    }

    // 私有构造，防止通过其他地方获得对象
    private TPFCocosPay() {
    }

    public boolean pay(String strInfo) {
        // The name passed here must match the one TPFPay recognises, since it is a literal rather
        // than a shared constant.
        if (TPFPay.getInstance().isSupportMethod("pay")) {
            final TPFSdkInfo info = new TPFSdkInfo(strInfo);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPay.getInstance().pay(info);
                }
            });
            return true;
        }
        return false;
    }

    public boolean orderQueryConfirm() {
        if (TPFPay.getInstance().isSupportMethod("orderQueryConfirm")) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFPay.getInstance().orderQueryConfirm();
                }
            });
            return true;
        }
        return false;
    }
}
