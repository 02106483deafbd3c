/*
 * Stand-in for the game's native (C++) side: a Robolectric shadow of the one native method,
 * TPFAndroidNDKHelper.CPPNativeCallHandler, that the Java side sends every result through. Each
 * message is printed on one line and kept for the tests and the console to read.
 */
package com.telvonix.sdk.cocos.ndk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(TPFAndroidNDKHelper.class)
public class ShadowTPFAndroidNDKHelper {

    public static final List<String> messages = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void CPPNativeCallHandler(String message) {
        System.out.println("native <- " + message);
        messages.add(message);
    }
}
