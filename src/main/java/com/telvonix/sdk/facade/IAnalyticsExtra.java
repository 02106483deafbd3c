/*
 * Declares a second analytics interface under facade type 12, where each event except logout
 * passes its data as a TPFSdkInfo and returns a boolean.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IAnalyticsExtra extends IFacade {
    public final static int FACADE_TYPE = 12;

    public abstract boolean pay(TPFSdkInfo sdkInfo);

    public abstract boolean order(TPFSdkInfo sdkInfo);

    public abstract boolean login(TPFSdkInfo sdkInfo);

    public abstract boolean logout();

    public abstract boolean register(TPFSdkInfo sdkInfo);

    public abstract boolean customEvent(TPFSdkInfo sdkInfo);
}
