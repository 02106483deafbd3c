/*
 * Base interface for every facade here, with a support query by method name.
 */
package com.telvonix.sdk.facade;

public interface IFacade {

    boolean isSupportMethod(String methodName);
}
