/*
 * Stand-in for the 360 SDK (sign-in and billing, not part of this project). It logs what it is
 * handed under the tag "360sdk" and answers by the intent's function_code: sign-in (257) and
 * account switch (258) with a fresh access token, pay (1025) always unpaid.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

public class Matrix {

	public static void init(Activity activity) {
		Log.d("360sdk", "init");
	}

	public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
		invokeActivity(activity, intent, callback);
	}

	public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
		Bundle extras = intent.getExtras();
		for (String key : extras.keySet()) {
			Log.d("360sdk", key + "=" + extras.get(key));
		}
		if (extras.getInt("function_code") == 1025) {
			callback.onFinished("{\"error_code\":1,\"error_msg\":\"unpaid\"}");
		} else {
			callback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + UUID.randomUUID() + "\"}}");
		}
	}

	public static void destroy(Activity activity) {
		Log.d("360sdk", "destroy");
	}
}
