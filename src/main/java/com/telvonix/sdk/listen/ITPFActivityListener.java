/*
 * Callback contract mirroring Activity lifecycle and result events: back press, new intents,
 * activity and permission results, and configuration changes, each passed with its platform
 * arguments.
 */
package com.telvonix.sdk.listen;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * activity的生命周期监听
 *
 */
public interface ITPFActivityListener {

	void onCreate();
	void onStart();
	void onStop();
	void onRestart();
	void onResume();
	void onPause();
	void onDestroy();
	void onBackPressed();
	void onNewIntent(Intent intent);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	void onConfigurationChanged(Configuration newConfig);
}
