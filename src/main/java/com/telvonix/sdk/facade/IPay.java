/*
 * Declares payment operations for facade type 2: pay and order confirmation return booleans, while
 * two queries return strings.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

public interface IPay extends IFacade {
    public final static int FACADE_TYPE = 2;

    public abstract boolean pay(TPFSdkInfo tpfSdkInfo);

    public abstract boolean orderQueryConfirm();

    public abstract String getPrePayInfo();
    public abstract String getRealNameInfo();
}
