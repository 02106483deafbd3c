/*
 * Declares package install, delete, load and start operations for facade type 6, each returning a
 * boolean, plus a query that returns plugin info as a string.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IDroidPlugin extends IFacade {
    public final static int FACADE_TYPE = 6;

    public abstract boolean installPackage(TPFSdkInfo sdkInfo);

    public abstract boolean deletePackage(TPFSdkInfo sdkInfo);

    public abstract boolean loadInstalled();

    public abstract boolean startPackage(TPFSdkInfo sdkInfo);

	public abstract String getPluginInfo(TPFSdkInfo sdkInfo);
}
