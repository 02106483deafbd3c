/*
 * Declares a single share call for facade type 4, taking a TPFSdkInfo.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IShare extends IFacade {
    public final static int FACADE_TYPE = 4;

    public abstract boolean share(TPFSdkInfo sdkInfo);
}
