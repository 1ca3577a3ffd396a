/*
 * Turns a 360 access token into a QihooUserInfo by asking the game server. doRequest reads the
 * server URL from the app's USER_INFO_URL meta-data, appends the encoded token and runs
 * SdkHttpTask. The task's GET runs off the main thread, and the body or failure comes back on the
 * main thread to an adapter. The adapter parses the body, and failures and bad JSON both reach the
 * caller's listener as null.
 */
package com.sysadex.football.QH360;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.sysadex.football.net.HttpConnectionManager;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Asks the game server (the USER_INFO_URL meta-data) for the user behind a 360 access token.
 */
public class QihooUserInfoTask {

	private static final String TAG = "QihooUserInfoTask";

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, String accessToken, final QihooUserInfoListener listener) {
		// Both outcomes end in onGotUserInfo, so the caller handles one callback where null means
		// no user.
		SdkHttpListener httpListener = new SdkHttpListener() {
			@Override
			public void onResponse(String response) {
				listener.onGotUserInfo(QihooUserInfo.parseJson(response));
			}

			@Override
			public void onCancelled() {
				listener.onGotUserInfo(null);
			}
		};
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Uri.encode escapes the token so it survives as one query value; for example "a b+c"
			// becomes "a%20b%2Bc".
			String url = metaData.getString("USER_INFO_URL") + "?access_token=" + Uri.encode(accessToken);
			new SdkHttpTask(httpListener).execute(url);
		} catch (PackageManager.NameNotFoundException e) {
			// Here the listener hears null at once, on the calling thread, before any request is
			// made.
			httpListener.onCancelled();
		}
	}

	/**
	 * A GET off the UI thread; the body goes to onResponse, a failed request to onCancelled.
	 */
	private static class SdkHttpTask extends AsyncTask<String, Void, String> {

		private final SdkHttpListener listener;

		SdkHttpTask(SdkHttpListener listener) {
			this.listener = listener;
		}

		@Override
		protected String doInBackground(String... params) {
			// Each request gets its own client with a 10 s connect and 60 s read timeout. The
			// finally block shuts the client down whether the GET succeeds or throws.
			HttpClient client = new DefaultHttpClient(HttpConnectionManager.makeDefaultParamsForLongSoTimeOut());
			try {
				// Only the first URL passed to execute is fetched. The body is decoded as UTF-8
				// whatever charset the server declares.
				return EntityUtils.toString(client.execute(new HttpGet(params[0])).getEntity(), "UTF-8");
			} catch (IOException e) {
				Log.e(TAG, "user info request failed", e);
				return null;
			} finally {
				client.getConnectionManager().shutdown();
			}
		}

		@Override
		protected void onPostExecute(String response) {
			// A null result means the IOException path ran, and it is reported as a cancel rather
			// than an empty response.
			if (response == null) {
				listener.onCancelled();
			} else {
				listener.onResponse(response);
			}
		}
	}
}
