/*
 * Stand-in for the UC game SDK (not served by any registry): the base of the object whose
 * @Subscribe methods receive the SDK's events.
 */
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
