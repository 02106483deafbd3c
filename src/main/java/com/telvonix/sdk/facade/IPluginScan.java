/*
 * Declares a single QR code scan call for facade type 10, returning a boolean.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IPluginScan extends IFacade {
    public final static int FACADE_TYPE = 10;

    public abstract boolean scanQRCode(TPFSdkInfo plgInfo);
}
