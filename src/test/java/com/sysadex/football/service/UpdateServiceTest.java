/*
 * Tests the update download against a local HTTP server that serves 3000 fixed bytes. It checks
 * the messages Unity receives, the saved file and the installer intent, and covers three cases:
 * success, an unreachable server and too little free space.
 */
package com.sysadex.football.service;

import static com.sysadex.football.UnityHost.heard;
import static com.sysadex.football.UnityHost.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sysadex.football.FootballMainActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	private final byte[] apk = new byte[3000];
	private HttpServer server;
	private FootballMainActivity activity;

	@Before
	public void start() throws IOException {
		// A fixed seed gives the same 3000 bytes in every run, so the saved file can be compared
		// byte for byte.
		new Random(1).nextBytes(apk);
		// Port 0 lets the system pick a free port, and url() reads it back.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/update.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The declared length of 3000 is what Unity receives in startDownload.
				exchange.sendResponseHeaders(200, apk.length);
				exchange.getResponseBody().write(apk);
				exchange.close();
			}
		});
		server.start();
		activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/update.apk";
	}

	@Test
	public void downloadSavesTheApkAndStartsTheInstaller() throws Exception {
		activity.startUpdate(url(), "updateView");
		// A collection while the download runs must not lose its handler.
		System.gc();
		settle();
		// Progress is reported after each 1024-byte block and once more at the end, so 3000 bytes
		// give 1024, 2048 and 3000.
		assertEquals(Arrays.asList("updateView.startDownload: 3000", "updateView.downloading: 1024",
				"updateView.downloading: 2048", "updateView.downloading: 3000", "updateView.downloadComplete: true"),
				heard());
		File saved = new File(FootballMainActivity.apkFilePath + ".apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		// The installer is opened with ACTION_VIEW on the saved file's URI and the APK MIME type.
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(saved), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}

	@Test
	public void unreachableServerIsANetError() throws Exception {
		// Stopping the server first makes the connection fail. That produces the network error and
		// downloadComplete false, and no installer is started.
		server.stop(0);
		activity.startUpdate(url(), "updateView");
		settle();
		assertEquals(Arrays.asList("updateView.downloadNetError: 网络异常,下载终止,点击确定重试!",
				"updateView.downloadComplete: false"), heard());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fileBiggerThanTheFreeSpaceIsAStorageError() throws Exception {
		// The free space is set to 0 MB after onCreate has computed it, so even 3000 bytes do not
		// fit. The next test's start() recomputes the value.
		FootballMainActivity.availabelSize = 0;
		activity.startUpdate(url(), "updateView");
		settle();
		assertEquals(Arrays.asList("updateView.downloadStorageError: 内置存储空间不足!",
				"updateView.downloadComplete: false"), heard());
	}
}
