/*
 * Single callback that receives an Activity when it is created.
 */
package com.telvonix.sdk.listen;

import android.app.Activity;

public interface ITPFOnUnityActivityCreateListener {
    void onCreate(Activity activity);
}
