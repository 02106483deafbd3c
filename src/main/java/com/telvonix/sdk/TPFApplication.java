/*
 * Application subclass that forwards lifecycle callbacks to the TPFSdk singleton, each after the
 * matching super call; onTerminate is the only callback not forwarded.
 */
package com.telvonix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class TPFApplication extends Application {

    private static final String TAG = "TPFSDK";

    @Override
    public void onCreate() {
        super.onCreate();
        TPFSdk.getInstance().onCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The SDK receives this Application and the raw base context when the base context is
        // attached, which Android does before onCreate.
        TPFSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TPFSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TPFSdk.getInstance().onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TPFSdk.getInstance().onTrimMemory(this, level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
