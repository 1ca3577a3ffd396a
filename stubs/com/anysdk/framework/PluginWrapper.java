/*
 * Stand-in for AnySDK's PluginWrapper (an outside SDK): logs each call under the tag "AnySDK".
 */
package com.anysdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Each method only writes one debug line and keeps no state, so call order has no effect.
 */
public class PluginWrapper {

	public static void init(Activity activity) {
		Log.d("AnySDK", "init " + activity);
	}

	public static void onDestroy() {
		Log.d("AnySDK", "onDestroy");
	}

	public static void onPause() {
		Log.d("AnySDK", "onPause");
	}

	public static void onResume() {
		Log.d("AnySDK", "onResume");
	}

	public static void onStop() {
		Log.d("AnySDK", "onStop");
	}

	public static void onRestart() {
		Log.d("AnySDK", "onRestart");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("AnySDK", "onActivityResult " + requestCode + " " + resultCode + " " + intent);
	}

	public static void onNewIntent(Intent intent) {
		Log.d("AnySDK", "onNewIntent " + intent);
	}
}
