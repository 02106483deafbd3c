/*
 * Pairs a reflected method with the JSON argument it is to be invoked with.
 */
package com.telvonix.sdk.cocos.ndk;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
	public Method methodToCall;
	public JSONObject methodParams;
}
