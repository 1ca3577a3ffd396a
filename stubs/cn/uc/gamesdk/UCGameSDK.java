/*
 * Stand-in for the UC game SDK (sign-in and billing, not part of this project). It answers at
 * once: init 0, login 0 with a fresh sid, logout 0 to the logout listener, pay unpaid (no order),
 * exit -703 (go on with the game). What it is handed is logged under the tag "UCGameSDK".
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

	private static final UCGameSDK sdk = new UCGameSDK();

	private UCCallbackListener<String> logoutListener;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
	}

	public void initSDK(Activity activity, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) {
		listener.callback(0, "init success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) {
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login success");
	}

	public String getSid() {
		return sid;
	}

	public void logout() {
		sid = null;
		logoutListener.callback(0, "logout success");
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
		Log.d("UCGameSDK", "pay " + info);
		listener.callback(-10, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(-703, "go on");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) {
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.d("UCGameSDK", "submitExtendData " + type + " " + data);
	}
}
