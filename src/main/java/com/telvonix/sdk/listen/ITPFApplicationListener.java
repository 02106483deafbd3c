/*
 * Callback contract for Application lifecycle events; every method receives the Application, plus
 * the base context, configuration or trim level where the event has one.
 */
package com.telvonix.sdk.listen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * application生命周期监听
 *
 */
public interface ITPFApplicationListener {

	void onCreate(Application app);
	void attachBaseContext(Application app, Context base);
	void onConfigurationChanged(Application app, Configuration newConfig);
	void onTrimMemory(Application app, int level);
	void onLowMemory(Application app);
}
