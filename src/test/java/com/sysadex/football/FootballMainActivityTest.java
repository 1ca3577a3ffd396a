/*
 * Drives FootballMainActivity the way Unity would and checks two records. heard() gives what Unity
 * receives, and logged(tag) gives what the SDKs and AnySDK were handed. Each test starts the game
 * server on its fixed port before building the activity and stops it afterwards. Tests that go
 * through an AsyncTask call settle() before they read the results.
 */
package com.sysadex.football;

import static com.sysadex.football.UnityHost.heard;
import static com.sysadex.football.UnityHost.logged;
import static com.sysadex.football.UnityHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.sysadex.football.receiver.FootballMessageReceiver;

import gameserver.GameServer;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FootballMainActivityTest {

	private HttpServer gameServer;
	private ActivityController<FootballMainActivity> controller;
	private FootballMainActivity activity;

	@Before
	public void start() throws Exception {
		gameServer = GameServer.start(GameServer.PORT);
		controller = Robolectric.buildActivity(FootballMainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stop() {
		// Stopping with no delay frees the fixed port so the next test's start() can bind it
		// again.
		gameServer.stop(0);
	}

	@Test
	public void startSetsTheStateAndForwardsTheLifecycleToAnySdk() {
		assertSame(activity, FootballMainActivity.sharedInstance);
		assertEquals(new File(activity.getExternalFilesDir(null), "football").getPath(), FootballMainActivity.apkFilePath);
		assertTrue(FootballMainActivity.availabelSize > 0);
		// Builds a second pass through the lifecycle on top of setup()'s create-start-resume. It
		// adds onNewIntent and onActivityResult so each forward appears once in the expected log.
		controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
		activity.onActivityResult(7, 1, null);
		controller.pause().stop().destroy();
		// setup() logs only init, nativeLoadPlugins and onResume, so onCreate and onStart show up
		// only as init. The log then follows the calls in order and ends with the final pause,
		// stop and destroy.
		assertEquals("init " + activity + "\nnativeLoadPlugins\nonResume\nonPause\nonStop\nonRestart\nonResume\n"
				+ "onNewIntent Intent { act=again }\nonActivityResult 7 1 null\nonPause\nonStop\nonDestroy\n",
				logged("AnySDK"));
	}

	@Test
	public void qh360SignsInAndSwitches() throws Exception {
		activity.initChannel("360");
		activity.doSdkLogin();
		settle();
		activity.doSdkSwitchAccount();
		settle();
		assertEquals(4, heard().size());
		assertEquals("mainView.channelInitCallback: 360 inited", heard().get(0));
		assertTrue(heard().get(1).startsWith("mainView.channelLoginCallback: 1#"));
		assertEquals("mainView.channelLogoutCallback: 360 change account", heard().get(2));
		assertTrue(heard().get(3).startsWith("mainView.channelLoginCallback: 1#"));
		assertNotEquals(heard().get(1), heard().get(3));
	}

	@Test
	public void ucSignsInAndSwitches() {
		activity.initChannel("uc");
		activity.doSdkLogin();
		activity.doSdkSwitchAccount();
		assertEquals(3, heard().size());
		assertEquals("mainView.channelInitCallback: uc init success", heard().get(0));
		assertTrue(heard().get(1).matches("mainView.channelLoginCallback: 1#[0-9a-f-]{36}"));
		assertEquals("mainView.channelLogoutCallback: uc logout success", heard().get(2));
	}

	@Test
	public void qh360PayNeedsTheUserAndAWholeAmount() throws Exception {
		activity.initChannel("360");
		activity.doSdkPay("order1", "6", "gold60", "60 gold", "http://localhost/notify");
		activity.doSdkLogin();
		settle();
		activity.doSdkPay("order1", "6", "gold60", "60 gold", "http://localhost/notify");
		activity.doSdkPay("order2", "6.5", "gold60", "60 gold", "http://localhost/notify");
		String token = heard().get(2).substring("mainView.channelLoginCallback: 1#".length());
		assertTrue(logged("360sdk").contains("amount=600\n"));
		// The user id is the token's hash with the sign bit cleared, so it is never negative; a
		// hash of -5 becomes 2147483643.
		assertTrue(logged("360sdk").contains("qihoo_user_id=" + (token.hashCode() & 0x7fffffff) + "\n"));
		assertTrue(logged("360sdk").contains("app_order_id=order1\n"));
		assertEquals(Arrays.asList("mainView.channelPayCallback: 登陆失效", "mainView.channelPayCallback: error_code:1",
				"mainView.channelPayCallback: 支付异常"), Arrays.asList(heard().get(1), heard().get(3), heard().get(4)));
	}

	@Test
	public void ucPayAnswersUnpaidOrFailsOnABadAmount() {
		activity.initChannel("uc");
		activity.doSdkPay("order1", "6", "gold60", "60 gold", "http://localhost/notify");
		activity.doSdkPay("order2", "abc", "gold60", "60 gold", "http://localhost/notify");
		assertTrue(logged("UCGameSDK").contains("pay amount=6.0 notifyUrl=http://localhost/notify transactionNumCP=order1"));
		assertEquals(Arrays.asList("mainView.channelPayCallback: 充值失败", "mainView.channelPayCallback: 提交支付订单失败！"),
				heard().subList(1, 3));
	}

	@Test
	public void roleDataAndExitReachTheChannel() {
		activity.initChannel("uc");
		activity.submitExtendData("loginGameRole", "1001", "12", "striker", "zone one", "1");
		activity.doSdkDestory();
		activity.initChannel("360");
		activity.doSdkDestory();
		assertTrue(logged("UCGameSDK").contains("submitExtendData loginGameRole {\"roleId\":\"1001\",\"roleName\":\"striker\","
				+ "\"roleLevel\":\"12\",\"zoneId\":\"1\",\"zoneName\":\"zone one\"}"));
		assertTrue(logged("UCGameSDK").contains("goon game+++"));
		assertTrue(logged("360sdk").endsWith("destroy\n"));
	}

	@Test
	public void pushMessagesReachUnityWithTheirExtras() throws Exception {
		activity.registerMessageReceiver("pushView", "onMessage");
		activity.sendBroadcast(push("hello", "{\"k\":\"v\"}"));
		activity.sendBroadcast(push("bye", "notjson"));
		new FootballMessageReceiver("pushView", "onMessage").onReceive(activity, new Intent("other"));
		settle();
		assertEquals(2, heard().size());
		assertEquals("{\"content\":\"hello\",\"extras\":{\"k\":\"v\"}}", ordered(heard().get(0)));
		assertEquals("{\"content\":\"bye\",\"extras\":{}}", ordered(heard().get(1)));
	}

	private static Intent push(String message, String extras) {
		Intent intent = new Intent("com.sysadex.football.MESSAGE_RECEIVED_ACTION");
		intent.putExtra("message", message);
		intent.putExtra("extras", extras);
		return intent;
	}

	/**
	 * org.json does not keep key order, so the received object is rebuilt with content first and
	 * extras second before it is compared.
	 */
	private static String ordered(String heard) throws Exception {
		JSONObject json = new JSONObject(heard.substring("pushView.onMessage: ".length()));
		return "{\"content\":" + JSONObject.quote(json.getString("content")) + ",\"extras\":" + json.get("extras") + "}";
	}
}
