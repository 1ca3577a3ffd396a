/*
 * Unity's bridge into Android. onCreate fills the static fields that other code reads
 * (sharedInstance, apkFilePath, availabelSize) and starts AnyService, and each later lifecycle
 * callback is passed on to AnyService. initChannel picks the ChannelService that the login,
 * switch, pay, role-data and exit calls then use, so it must run before any of them. startUpdate
 * and registerMessageReceiver set up the update download and the push receiver.
 */
package com.sysadex.football;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sysadex.football.qb.UnityPlayerActivity;
import com.sysadex.football.receiver.FootballMessageReceiver;
import com.sysadex.football.service.AnyService;
import com.sysadex.football.service.ChannelService;
import com.sysadex.football.service.QH360Service;
import com.sysadex.football.service.UCService;
import com.sysadex.football.service.UpdateService;

import java.io.File;

/**
 * The game's activity. Unity calls its public methods; each answer goes back to Unity through
 * UnityPlayer.UnitySendMessage.
 */
public class FootballMainActivity extends UnityPlayerActivity {

	/**
	 * Set in onCreate, so it holds the most recently created activity; other code reaches the
	 * activity through it.
	 */
	public static FootballMainActivity sharedInstance;
	/** Where an update is saved, without extension: HttpHelper adds ".apk.temp", then ".apk". */
	public static String apkFilePath;
	/** Free space in MB where the update is saved. */
	public static long availabelSize;

	private ChannelService channelService;
	private FootballMessageReceiver messageReceiver;
	/** Kept here because the download holds its handler only weakly. */
	private UpdateService updateService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedInstance = this;
		File dir = getExternalFilesDir(null);
		apkFilePath = new File(dir, "football").getAbsolutePath();
		// Integer division drops the remainder, so 5,000,000,000 usable bytes gives 4882812 KB and
		// then 4768 MB.
		availabelSize = dir.getUsableSpace() / 1024 / 1024;
		// Runs after the static fields are set, so AnyService and later code see this activity and
		// its paths.
		AnyService.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnyService.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnyService.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnyService.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AnyService.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Only non-null once registerMessageReceiver has run; it is unregistered before
		// super.onDestroy while the activity is still valid.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		AnyService.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AnyService.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AnyService.onNewIntent(intent);
	}

	/**
	 * @param channel "360" or "uc"
	 */
	public void initChannel(String channel) {
		// The comparison is exact and case-sensitive. Calling initChannel again builds a new
		// service that replaces the old one, as the tests do when they switch from "uc" to "360".
		if ("360".equals(channel)) {
			channelService = new QH360Service();
		} else if ("uc".equals(channel)) {
			channelService = new UCService();
		}
		// The chosen service reports back through Unity's channelInitCallback.
		channelService.initChannel(this);
	}

	public void doSdkLogin() {
		channelService.doSdkLogin(this);
	}

	public void doSdkSwitchAccount() {
		channelService.doSdkSwitchAccount(this);
	}

	public void doSdkPay(String tradeNo, String amount, String productId, String productName, String pushUrl) {
		channelService.doSdkPay(this, tradeNo, amount, productId, productName, pushUrl);
	}

	public void submitExtendData(String type, String roleId, String roleLevel, String roleName, String zoneName,
			String zoneId) {
		channelService.submitExtendData(type, roleId, roleLevel, roleName, zoneName, zoneId);
	}

	public void doSdkDestory() {
		channelService.doSdkDestory(this);
	}

	public void startUpdate(final String url, final String unityObjName) {
		// Unity may call from another thread, so the service is built and initHandler runs on the
		// main thread. Each call replaces the field, and the earlier service is no longer held
		// here.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateService = new UpdateService(FootballMainActivity.this, url, unityObjName);
				updateService.initHandler();
			}
		});
	}

	public void registerMessageReceiver(String objName, String method) {
		// Only broadcasts with this exact action reach the receiver. Each delivered message goes
		// to Unity as objName.method.
		messageReceiver = new FootballMessageReceiver(objName, method);
		registerReceiver(messageReceiver, new IntentFilter("com.sysadex.football.MESSAGE_RECEIVED_ACTION"));
	}
}
