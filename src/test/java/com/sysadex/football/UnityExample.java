/*
 * Runs the whole Unity-side session once against a real activity and the local game server. It
 * goes through sign-in, pay, role data, account switch, update download, push message, both dialog
 * helpers and shutdown, then prints what happened. The channel, amount, update URL and push
 * content come from system properties, with defaults.
 */
package com.sysadex.football;

import static com.sysadex.football.UnityHost.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.sysadex.football.QH360.ProgressUtil;
import com.sysadex.football.dialog.ConfirmAlertDialog;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: starts the game, makes the calls Unity makes and prints what Unity hears
 * (tag "Unity") beside what the stand-ins log. Run it with
 * mvn -B test -Dtest=UnityExample -Dchannel=360|uc [-Damount=6] [-DupdateUrl=…] [-Dmessage=…] [-Dextras=…]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void play() throws Exception {
		// Sends every Log line to standard output, so what Unity hears and what the SDKs log print
		// together in call order.
		ShadowLog.stream = System.out;
		HttpServer gameServer = GameServer.start(GameServer.PORT);
		ActivityController<FootballMainActivity> controller = Robolectric.buildActivity(FootballMainActivity.class).setup();
		FootballMainActivity activity = controller.get();

		// Defaults to "360", which makes login and switch go through the user request and need
		// settle().
		activity.initChannel(System.getProperty("channel", "360"));
		activity.doSdkLogin();
		settle();
		// On 360 only whole amounts are paid; "6.5" is answered with 支付异常.
		activity.doSdkPay("order1", System.getProperty("amount", "6"), "gold60", "60 gold", "http://localhost/notify");
		activity.submitExtendData("loginGameRole", "1001", "12", "striker", "zone one", "1");
		activity.doSdkSwitchAccount();
		settle();

		activity.startUpdate(System.getProperty("updateUrl", "http://localhost:8000/update.apk"), "updateView");
		settle();
		// The file exists only when a download finished and was renamed to ".apk". After a failed
		// download nothing is printed here.
		File apk = new File(FootballMainActivity.apkFilePath + ".apk");
		if (apk.exists()) {
			// The size and MD5 let the saved file be compared with the one the server holds.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()));
			System.out.println("saved: " + apk + " (" + apk.length() + " bytes, md5 " + HexFormat.of().formatHex(md5) + ")");
		}
		// Null when no installer was started, for example after a network or storage error.
		Intent installer = shadowOf(activity).getNextStartedActivity();
		System.out.println("installer: " + (installer == null ? null
				: installer.getAction() + " " + installer.getData() + " " + installer.getType()));

		// Registered only now, so a push broadcast earlier in the run would not reach Unity.
		activity.registerMessageReceiver("pushView", "onPushMessage");
		Intent push = new Intent("com.sysadex.football.MESSAGE_RECEIVED_ACTION");
		push.putExtra("message", System.getProperty("message", "hello"));
		push.putExtra("extras", System.getProperty("extras", "{\"k\":\"v\"}"));
		activity.sendBroadcast(push);
		settle();

		ConfirmAlertDialog.showDialog(activity, "Update ready", "OK");
		System.out.println("confirm dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ProgressDialog progress = ProgressUtil.show(activity, "Loading", "please wait");
		ProgressUtil.setText(progress, null, "almost done");
		System.out.println("progress dialog: " + shadowOf(progress).getTitle() + " / " + shadowOf(progress).getMessage());
		ProgressUtil.dismiss(progress);
		progress = ProgressUtil.show(activity, android.R.string.dialog_alert_title, android.R.string.ok);
		System.out.println("progress dialog: " + shadowOf(progress).getTitle() + " / " + shadowOf(progress).getMessage());
		ProgressUtil.dismiss(progress);

		// Runs before the activity is destroyed so the channel exits while the activity is alive.
		// onDestroy then unregisters the push receiver.
		activity.doSdkDestory();
		controller.pause().stop().destroy();
		gameServer.stop(0);
	}
}
