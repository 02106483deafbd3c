/*
 * Fallback IPush: starting and stopping push, scheduling notifications, and changing tags or
 * aliases all return false and keep no state.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

public class TPFDefaultPush implements IPush {
    /**
     * The Activity argument is neither stored nor used.
     */
    public TPFDefaultPush(Activity cont) {

    }

    @Override
    public boolean scheduleNotification(String msg) {
        return false;
    }

    @Override
    public boolean startPush() {
        return false;
    }

    @Override
    public boolean stopPush() {
        return false;
    }

    /**
     * Returns false for any tag count, including an empty varargs array or null.
     */
    @Override
    public boolean addTags(String... tags) {
        return false;
    }

    @Override
    public boolean removeTags(String... tag) {
        return false;
    }

    @Override
    public boolean addAlias(String alias) {
        return false;
    }

    @Override
    public boolean removeAlias(String alias) {
        return false;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
