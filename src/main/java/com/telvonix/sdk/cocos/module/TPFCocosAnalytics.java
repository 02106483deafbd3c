/*
 * Lets game script report analytics events to the TPFAnalytics module using the same
 * gate-and-queue pattern as the ad bridge. Each method checks support for a method-name constant,
 * returns false when it is unsupported, and otherwise queues the call on the main thread and
 * returns true at once. register, loginV2 and payV2 take a string that is turned into a TPFSdkInfo
 * on the calling thread before the task is queued. loginV2 also saves the account through TPFSdk
 * whether or not analytics supports it.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAnalytics;

public class TPFCocosAnalytics {

    private static TPFCocosAnalytics instance = null;
    private static final String TAG = TPFCocosAnalytics.class.getSimpleName();

    /**
     * The singleton is created lazily and without synchronization, as in the ad bridge.
     */
    public static TPFCocosAnalytics getInstance(){
        if(instance == null){
            instance = new TPFCocosAnalytics();
        }
        return instance;
    }

    private TPFCocosAnalytics(){

    }

    /**
     * The three level methods differ only in the support constant they check and the TPFAnalytics
     * method they queue; the level string is passed through unchanged.
     */
    public boolean startLevel(final String level) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_STARTLEVEL)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().startLevel(level);
                }
            });
        }
        return res;
    }

    public boolean failLevel(final String level) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_FAILLEVEL)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().failLevel(level);
                }
            });
        }
        return res;
    }

    public boolean finishLevel(final String level) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_FINISHLEVEL)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().finishLevel(level);
                }
            });
        }
        return res;
    }
    /**
     * Only startTask takes a type; failTask and finishTask identify the task by name alone.
     */
    public boolean startTask(final String task, final String type) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_STARTTASK)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().startTask(task, type);
                }
            });
        }
        return res;
    }

    public boolean failTask(final String task) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_FAILTASK)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().failTask(task);
                }
            });
        }
        return res;
    }

    public boolean finishTask(final String task) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_FINISHTASK)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().finishTask(task);
                }
            });
        }
        return res;
    }

    /**
     * The money and level values reach TPFAnalytics.pay unchanged, after the call has been queued.
     */
    public boolean pay(final double money, final int level) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_PAY)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().pay(money, level);
                }
            });
        }
        return res;
    }

    /**
     * All four values are captured as they are for the queued call; no conversion between money,
     * virtual currency and order amount happens here.
     */
    public boolean payEx(final double money, final String currencyType, final int virtualCurrencyAmount, final double orderAmount) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_PAYEX)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().payEx(money, currencyType, virtualCurrencyAmount, orderAmount);
                }
            });
        }
        return res;
    }

    /**
     * buy, use and bonus each pass an item name, a count and a price; bonus adds a bonusType.
     */
    public boolean buy(final String item, final int itemCount, final double itemPrice) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_BUY)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().buy(item, itemCount, itemPrice);
                }
            });
        }
        return res;
    }

    public boolean use(final String itemName, final int number, final double price) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_USE)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().use(itemName, number, price);
                }
            });
        }
        return res;
    }

    public boolean bonus(final String item, final int itemCount, final double itemPrice, final int bonusType) {
        boolean res = true;
        if(!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_BONUS)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().bonus(item, itemCount, itemPrice, bonusType);
                }
            });
        }
        return res;
    }

    /**
     * The bridge name loginAnalytics maps to TPFAnalytics.login and its METHOD_NAME_LOGIN support
     * check.
     */
    public boolean loginAnalytics(final String userID) {
        boolean res = true;
        if (!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_LOGIN)) {
            res = false;
        } else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().login(userID);
                }
            });
        }
        return res;
    }

    /**
     * logoutAnalytics maps to TPFAnalytics.logout and takes no arguments.
     */
    public boolean logoutAnalytics() {
        boolean res = true;
        if (!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_LOGOUT)) {
            res = false;
        } else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().logout();
                }
            });
        }
        return res;
    }

    public boolean levelup(final int level) {
        boolean res = true;
        if (!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_LEVELUP)) {
            res = false;
        } else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().levelup(level);
                }
            });
        }
        return res;
    }

    /**
     * The parameter is not final, so it is converted into a final TPFSdkInfo that the Runnable can
     * capture.
     */
    public boolean register (String register) {
        boolean res = true;
        if (!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_REGISTER)) {
            res = false;
        } else {
            // The string is converted on the calling thread, and only after the support check
            // passes, so an unsupported call never builds the object.
            final TPFSdkInfo sdkInfo = new TPFSdkInfo(register);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().register(sdkInfo);
                }
            });
        }
        return res;
    }

    public boolean loginV2(String loginV2) {

        // The conversion and saveAccount happen before the support check, so the account is saved
        // even when this method returns false.
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(loginV2);
        TPFSdk.getInstance().saveAccount(sdkInfo);

        boolean res = true;
        if (!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_LOGIN_V2)) {
            res = false;
        } else {

            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().loginV2(sdkInfo);
                }
            });
        }
        return res;
    }

    public boolean payV2(String payV2) {
        boolean res = true;
        if (!TPFAnalytics.getInstance().isSupportMethod(TPFAnalytics.METHOD_NAME_PAY_V2)) {
            res = false;
        } else {
            // As in register, the string is converted only after the support check passes and
            // before the call is queued.
            final TPFSdkInfo sdkInfo = new TPFSdkInfo(payV2);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAnalytics.getInstance().payV2(sdkInfo);
                }
            });
        }
        return res;
    }
}
