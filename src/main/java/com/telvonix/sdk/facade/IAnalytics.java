/*
 * Declares the analytics events a provider records: level and task progress, payments, item
 * purchase, use and bonus, login state, level-ups, and user or server setup. Every call returns a
 * boolean, and register, loginV2, payV2 and customEvent carry their data in a TPFSdkInfo instead
 * of separate parameters.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IAnalytics extends IFacade {
    /**
     * Facade type 5 differs from every other facade's FACADE_TYPE here.
     */
    public final static int FACADE_TYPE = 5;

    public abstract boolean startLevel(String level);

    public abstract boolean failLevel(String level);

    public abstract boolean finishLevel(String level);

    public abstract boolean startTask(String task, String type);

    public abstract boolean failTask(String task);

    public abstract boolean finishTask(String task);

    public abstract boolean pay(double money, int num);

    /**
     * payEx adds an item name and unit price to the money and count that pay takes.
     */
    public abstract boolean payEx(double money, String item, int num,
                                  double price);

    public abstract boolean buy(String item, int num, double price);

    public abstract boolean use(String item, int num, double price);

    /**
     * bonus takes the same item, count and price as buy and use, plus an int trigger.
     */
    public abstract boolean bonus(String item, int num, double price,
                                  int trigger);

    public abstract boolean login(String userId);

    public abstract boolean logout();

    public abstract boolean levelup(int level);

    public abstract boolean setUser(String userId, int userType, int userSex,
                                    int userAge, String userName);

    public abstract boolean setServer(String server);


    public abstract boolean register(TPFSdkInfo sdkInfo);

    public abstract boolean loginV2(TPFSdkInfo sdkInfo);

    public abstract boolean payV2(TPFSdkInfo sdkInfo);

    public abstract boolean customEvent(TPFSdkInfo sdkInfo);
}
