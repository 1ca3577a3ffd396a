/*
 * Static bridge from an activity's lifecycle to the AnySDK plugin wrapper. init must run first: it
 * loads the native library, initialises PluginWrapper with the activity, then has the native side
 * load plugins. Each other method forwards one lifecycle event unchanged.
 */
package com.sysadex.football.service;

import android.app.Activity;
import android.content.Intent;

import com.anysdk.framework.PluginWrapper;
import com.anysdk.framework.unity.AnySDKActivity;

public class AnyService {
	private static void loadLibrary(){
		try{
			// A load failure is swallowed, so init still goes on to PluginWrapper.init.
			System.loadLibrary("PluginProtocol");
		}catch(Throwable ex){
			
		}
	}
	/**
	 * 初始化 AnySDK 并加载插件
	 * @param activity
	 */
	
	public static void init(Activity activity){
		loadLibrary();
		PluginWrapper.init(activity);
        AnySDKActivity.nativeLoadPlugins();
	}
	
	public static void  onDestroy(){	
		PluginWrapper.onDestroy();
	}
	
	public static void  onPause(){
		PluginWrapper.onPause();
	}
	
	public static void onResume(){
		PluginWrapper.onResume();
	}
	
	public static void onStop(){
		PluginWrapper.onStop();
	}
	
	public static void onRestart(){
		PluginWrapper.onRestart();
	}
	
	public static void onActivityResult(int requestcode,int resultCode,Intent intent){
		PluginWrapper.onActivityResult(requestcode, resultCode, intent);
	}
	public static void onNewIntent(Intent intent){
		PluginWrapper.onNewIntent(intent);
	}

	
}
