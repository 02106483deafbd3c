/*
 * Fallback IAnalytics whose event methods record nothing and return false, and whose support check
 * rejects all names. It can stand in for a provider, and each event then reports as not handled.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultAnalytics implements IAnalytics {

    /**
     * The Activity argument is neither stored nor used, so the object holds no state.
     */
    public TPFDefaultAnalytics(Activity cont) {

    }

    /**
     * Level start, fail and finish events are dropped, and the level string is never read, so null
     * is accepted.
     */
    @Override
    public boolean startLevel(String level) {
        return false;
    }

    @Override
    public boolean failLevel(String level) {
        return false;
    }

    @Override
    public boolean finishLevel(String level) {
        return false;
    }

    @Override
    public boolean startTask(String task, String type) {

        return false;
    }

    @Override
    public boolean failTask(String task) {

        return false;
    }

    @Override
    public boolean finishTask(String task) {

        return false;
    }

    /**
     * Both pay overloads return false for any amount, including zero or negative money.
     */
    @Override
    public boolean pay(double money, int num) {
        return false;
    }

    @Override
    public boolean payEx(double money, String item, int num, double price) {
        return false;
    }

    @Override
    public boolean buy(String item, int num, double price) {
        return false;
    }

    @Override
    public boolean use(String item, int num, double price) {
        return false;
    }

    @Override
    public boolean bonus(String item, int num, double price, int trigger) {
        return false;
    }

    /**
     * Login and logout keep no session, so logout after login still returns false.
     */
    @Override
    public boolean login(String userId) {
        return false;
    }

    @Override
    public boolean logout() {
        return false;
    }

    @Override
    public boolean levelup(int level) {
        return false;
    }

    @Override
    public boolean setUser(String userId, int userType, int userSex, int userAge, String userName) {
        return false;
    }

    @Override
    public boolean setServer(String server) {
        return false;
    }

    /**
     * The events that take a TPFSdkInfo never read it and behave the same with null.
     */
    @Override
    public boolean register(TPFSdkInfo sdkInfo) {
        return false;
    }

    @Override
    public boolean loginV2(TPFSdkInfo sdkInfo) {
        return false;
    }

    @Override
    public boolean payV2(TPFSdkInfo sdkInfo) {
        return false;
    }

    @Override
    public boolean customEvent(TPFSdkInfo sdkInfo) {
        return false;
    }

    /**
     * Rejects every method name, null included, because the parameter is never read.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
