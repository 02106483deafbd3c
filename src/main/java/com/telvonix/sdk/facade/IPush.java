/*
 * Declares push controls for facade type 3: start, stop, notification scheduling, and adding or
 * removing tags and aliases.
 */
package com.telvonix.sdk.facade;

public interface IPush extends IFacade {
    public final static int FACADE_TYPE = 3;

    public abstract boolean scheduleNotification(String msg);

    public abstract boolean startPush();

    public abstract boolean stopPush();

    /**
     * Varargs lets callers pass zero tags, which arrives as an empty array.
     */
    public abstract boolean addTags(String... tags);

    public abstract boolean removeTags(String... tags);

    public abstract boolean addAlias(String alias);

    public abstract boolean removeAlias(String alias);
}
