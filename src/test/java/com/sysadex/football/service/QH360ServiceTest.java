/*
 * Tests QH360Service directly, without the activity's channel dispatch. They check how the answer
 * to one pay decides what the next pay hears, by calling the service's pay callback with chosen
 * replies.
 */
package com.sysadex.football.service;

import static com.sysadex.football.UnityHost.heard;
import static com.sysadex.football.UnityHost.settle;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.sysadex.football.FootballMainActivity;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QH360ServiceTest {

	/**
	 * Built without initChannel, so nothing from the init callback is heard before sign-in.
	 */
	private final QH360Service service = new QH360Service();

	/**
	 * Creating the activity also sets sharedInstance, which pay() needs, so signIn must run first.
	 */
	private void signIn() throws Exception {
		service.doSdkLogin(Robolectric.buildActivity(FootballMainActivity.class).setup().get());
		settle();
	}

	private void pay() {
		service.doSdkPay(FootballMainActivity.sharedInstance, "order1", "6", "gold60", "60 gold", "http://localhost/notify");
	}

	@Test
	public void failedUserRequestLeavesPayAtLoginInvalid() throws Exception {
		// No game server runs in this test, so the user request fails and the pay that follows is
		// answered with 登陆失效.
		signIn();
		pay();
		assertEquals("mainView.channelPayCallback: 登陆失效", heard().get(1));
	}

	@Test
	public void payRepliesDecideWhetherTheNextPayMayStart() throws Exception {
		HttpServer gameServer = GameServer.start(GameServer.PORT);
		signIn();
		// The server is needed only for sign-in; the replies and pays after it do not contact it.
		gameServer.stop(0);
		// Trace: 0 answers "1"; bad JSON reports a parse error; 4009911 is echoed and makes the
		// next pay answer 登陆失效; -2 is echoed and the next pay goes ahead (error_code:1); 4010201
		// is echoed and blocks the next pay again.
		service.mPayCallback.onFinished("{\"error_code\":0}");
		service.mPayCallback.onFinished("not json");
		service.mPayCallback.onFinished("{\"error_code\":4009911}");
		pay();
		service.mPayCallback.onFinished("{\"error_code\":-2}");
		pay();
		service.mPayCallback.onFinished("{\"error_code\":4010201}");
		pay();
		assertEquals(Arrays.asList("1", "json parse error:not json", "error_code:4009911", "登陆失效", "error_code:-2",
				"error_code:1", "error_code:4010201", "登陆失效"), payAnswers());
	}

	/**
	 * Keeps only pay answers, without their prefix, so init and login messages do not shift the
	 * expected list.
	 */
	private static List<String> payAnswers() {
		List<String> answers = new ArrayList<String>();
		for (String message : heard()) {
			if (message.startsWith("mainView.channelPayCallback: ")) {
				answers.add(message.substring("mainView.channelPayCallback: ".length()));
			}
		}
		return answers;
	}
}
