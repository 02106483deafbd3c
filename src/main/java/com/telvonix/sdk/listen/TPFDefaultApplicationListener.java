/*
 * Gives each ITPFApplicationListener callback an empty body; each callback gets the Application
 * itself, so a subclass overriding, say, onTrimMemory can act on the app without keeping its own
 * reference.
 */
package com.telvonix.sdk.listen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Empty application listener; subclasses override what they need.
 */
public class TPFDefaultApplicationListener implements ITPFApplicationListener {
    @Override
    public void onCreate(Application app) {
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {
    }

    @Override
    public void onTrimMemory(Application app, int level) {
    }

    @Override
    public void onLowMemory(Application app) {
    }
}
