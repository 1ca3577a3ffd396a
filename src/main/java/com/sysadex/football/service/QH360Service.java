/*
 * Implements the channel contract over the 360 Matrix SDK and reports each outcome to the Unity
 * object "mainView". Login and account switch open the SDK container activity and read an access
 * token from the callback JSON. They then send "1#token" or a "0#" failure to Unity and start an
 * asynchronous user-info request. Payment depends on shared state: the fetched user record, plus
 * two validity flags that getUserInfo sets to true and the pay callback clears on specific error
 * codes. A pay therefore works only after a login or switch whose user info has arrived.
 */
package com.sysadex.football.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sysadex.football.FootballMainActivity;
import com.sysadex.football.QH360.QihooPayInfo;
import com.sysadex.football.QH360.QihooUserInfo;
import com.sysadex.football.QH360.QihooUserInfoListener;
import com.sysadex.football.QH360.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class QH360Service implements ChannelService{

	/**
	 * Checked by doSdkPay. Error 4010201 clears the token flag and 4009911 clears the QT flag,
	 * blocking pays until the next login or switch resets both.
	 */
	private boolean isAccessTokenValid = false;
	private boolean isQTValid = false; 
	/**
	 * getUserInfo clears this and fills it in asynchronously. It stays null until a valid user
	 * record arrives, so a pay started before that, after a login or a switch, reports 登陆失效.
	 */
	private QihooUserInfo qihooUserInfo;
	/**
	 * Passed unchanged as the exchange rate of every pay request.
	 */
	private static final String PAY_EXCHANGE_RATE = "10";
	private static final String APP_NAME = "魔足学院";
	private static boolean isSupportOffline = false;
	private static boolean isLandScape = true;
	protected static final String TAG = "360sdk";
	
	@Override
	public void initChannel(Activity activity) {
		Matrix.init(activity);
		// Unity is told init finished as soon as Matrix.init returns; no SDK result is awaited.
		UnityPlayer.UnitySendMessage("mainView", "channelInitCallback", "360 inited");
	}

	@Override
	public void doSdkLogin(Activity activity) {
		Intent intent = getLoginIntent(activity);
		Matrix.execute(activity, intent, mLoginCallback);
	}
	
	

	@Override
	public void doSdkSwitchAccount(Activity activity) {
		// Unity gets the logout notice before the switch UI opens, so it is sent even if the user
		// then cancels.
		UnityPlayer.UnitySendMessage("mainView", "channelLogoutCallback", "360 change account");
		Intent intent = getSwitchAccountIntent(activity);
		Matrix.invokeActivity(activity, intent, mAccountSwitchCallback);
	}

	@Override
	public void doSdkPay(Activity activity, String orderId, String moneyAmount, String productId, String productName, String notifyUrl) {
		// All three checks send the same text, so Unity cannot tell which one failed.
		if (!checkLoginInfo(qihooUserInfo)) {
			UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "登陆失效");
		} else if (!isAccessTokenValid) {
			UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "登陆失效");
		} else if (!isQTValid) {
			UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "登陆失效");
		} else {
			try {
				// The amount is multiplied by 100, so "6" becomes "600". A non-integer such as
				// "6.5" throws NumberFormatException, which is reported as 支付异常 below.
				int price = Integer.parseInt(moneyAmount)*100;
				// qihooUserInfo passed checkLoginInfo above, so getQihooPay takes its non-null
				// branch here.
				QihooPayInfo payInfo = getQihooPay(orderId, String.valueOf(price), productId, productName, notifyUrl);
				Log.i(TAG, payInfo.toString());
				Intent intent = getPayIntent(activity,payInfo);
				intent.putExtra("function_code", 1025);
				Matrix.invokeActivity(activity, intent, mPayCallback);
			} catch (Exception e) {
				Log.e(TAG, "支付异常", e);
				UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "支付异常");
			}
		}
	}

	/**
	 * No-op: role data is not sent to this channel.
	 */
	@Override
	public void submitExtendData(String type, String roleId, String roleLevel
			, String roleName, String zoneName, String zoneId) {

	}

	@Override
	public void doSdkDestory(Activity activity) {
		Matrix.destroy(activity);
	}

	private Intent getLoginIntent(Activity activity) {
		Intent intent = new Intent(activity, ContainerActivity.class);

		intent.putExtra("screen_orientation", isLandScape);

		// The function code is what separates this login request from the switch (258) and pay
		// (1025) requests sent to the same ContainerActivity.
		intent.putExtra("function_code", 257);
		
		// 是否显示关闭按钮
		intent.putExtra("login_show_close_icon", true);

		// 是否支持试玩（仅登录和注册界面有效）
		intent.putExtra("support_offline", isSupportOffline);

		// 是否显示自动登录按钮
		intent.putExtra("show_autologin_switch", true);

		// 是否隐藏欢迎界面
		intent.putExtra("hide_wellcom", false);

		// 是否不显示登录对话框，直接进入自动登录
		intent.putExtra("autologin_noui", false);

		// 自动登录失败后，是否弹登录对话框
		intent.putExtra("show_dlg_on_failed_autologin", false);

		return intent;
	}
	

	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			// A cancel sends a failure. Malformed JSON is not treated as a cancel: it falls
			// through to token parsing, which yields null and also sends a failure.
			if (isCancelLogin(data)) {
				UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", ChannelService.CODE_FAILED + "#登陆失败");
			} else {
				Log.d(TAG, "mLoginCallback, data is " + data);
				// Kept in the field so getUserInfo can send it with the user-info request.
				mAccessToken = parseAccessTokenFromLoginResult(data);
				if (!TextUtils.isEmpty(mAccessToken)) {
					UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", ChannelService.CODE_SUCCESS + "#" + mAccessToken);
					getUserInfo();
				} else {
					UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", ChannelService.CODE_FAILED + "#登陆失败");
				}
			}
		}

	};

	/**
	 * Returns true only when the JSON parses and errno is missing or -1. For {"errno":0} it
	 * returns false, and so it does for unparsable text.
	 */
	private boolean isCancelLogin(String data) {
		try {
			int errno = new JSONObject(data).optInt(
					"errno", -1);
			if (-1 == errno) { 
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	
	private String mAccessToken = null;
	/**
	 * Reads data.access_token. A missing key or bad JSON prints the stack trace and returns null,
	 * which callers detect with TextUtils.isEmpty.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String accessToken = null;
		try {

			JSONObject jsonRes = new JSONObject(loginRes);
			JSONObject jsonDataObject = jsonRes.getJSONObject("data");

			accessToken = jsonDataObject.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	private Intent getSwitchAccountIntent(Activity activity) {
		Intent intent = new Intent(activity, ContainerActivity.class);

		intent.putExtra("screen_orientation", isLandScape);

		intent.putExtra("function_code", 258);
		
		intent.putExtra("login_show_close_icon", true);

		// Unlike login, offline play is always off here, and the autologin extras are not set.
		intent.putExtra("support_offline", false);

		intent.putExtra("hide_wellcom", false);

		return intent;
	}

	/**
	 * Mirrors mLoginCallback but reports 切换账号失败. Unity receives the result through the same
	 * channelLoginCallback method.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)) {
				UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", ChannelService.CODE_FAILED + "#切换账号失败");
			} else {
				mAccessToken = parseAccessTokenFromLoginResult(data);
				if (!TextUtils.isEmpty(mAccessToken)) {
					UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", ChannelService.CODE_SUCCESS + "#" + mAccessToken);
					getUserInfo();
				} else {
					UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", ChannelService.CODE_FAILED + "#切换账号失败");
				}
			}
		}
	};

	
	private void getUserInfo() {
		// Cleared first, so the previous account's record cannot be used to pay while the new one
		// loads.
		qihooUserInfo = null;
		// A fresh token counts as valid until the pay callback reports otherwise.
		isAccessTokenValid = true;
		isQTValid = true;
		QihooUserInfoTask userInfoTask = QihooUserInfoTask.newInstance();
		// Uses the static activity instance rather than a passed-in one, so
		// FootballMainActivity.sharedInstance must be set by the time login completes.
		userInfoTask.doRequest(FootballMainActivity.sharedInstance, mAccessToken, new QihooUserInfoListener() {
			@Override
			public void onGotUserInfo(QihooUserInfo userInfo) {
				// A null or invalid record leaves pay blocked until another login or switch.
				if (userInfo != null && userInfo.isValid()) {
					qihooUserInfo = userInfo;	
				} else {
					qihooUserInfo = null;
				}
			}
		});
	}

	private boolean checkLoginInfo(QihooUserInfo userinfo) {
		if (userinfo == null || !userinfo.isValid()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * The same user id fills both the 360 user id and the app user id. moneyAmount arrives already
	 * multiplied by 100 by doSdkPay.
	 */
	private QihooPayInfo getQihooPay(String orderId, String moneyAmount, String productId, String productName, String notifyUrl) {
		QihooPayInfo qihooPay = null;

		if (qihooUserInfo == null) { 
			return null;
		} else {
			qihooPay = new QihooPayInfo();
			qihooPay.setQihooUserId(qihooUserInfo.getId());
			qihooPay.setMoneyAmount(moneyAmount);
			qihooPay.setExchangeRate(PAY_EXCHANGE_RATE);
			qihooPay.setProductName(productName);
			qihooPay.setProductId(productId);			
			qihooPay.setNotifyUri(notifyUrl);
			qihooPay.setAppName(APP_NAME);
			qihooPay.setAppUserName(qihooUserInfo.getName());
			qihooPay.setAppUserId(qihooUserInfo.getId());
			qihooPay.setAppOrderId(orderId);		
		}

		return qihooPay;
	}
	
	/**
	 * Copies each pay field into the bundle under the SDK's key names. The app_ext values come
	 * from getters that this class never sets.
	 */
	protected Intent getPayIntent(Activity activity,QihooPayInfo pay) {
		Bundle bundle = new Bundle();
		
		bundle.putBoolean("screen_orientation", isLandScape); 
		
		bundle.putString("qihoo_user_id", pay.getQihooUserId());
		bundle.putString("amount", pay.getMoneyAmount());
		bundle.putString("product_name", pay.getProductName());
		bundle.putString("product_id", pay.getProductId());
		
		bundle.putString("notify_uri", pay.getNotifyUri());
		bundle.putString("app_name", pay.getAppName());
		bundle.putString("app_user_name", pay.getAppUserName());
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_ext_1", pay.getAppExt1());
		bundle.putString("app_ext_2", pay.getAppExt2());
		bundle.putString("app_order_id", pay.getAppOrderId());
		bundle.putInt("function_code", 1025);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
	
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG,"mPayCallback, data is " + data);
			// An empty result sends nothing to Unity.
			if(!TextUtils.isEmpty(data)){
				boolean isCallbackParseOk = false;
				try {
					JSONObject jsonRes = new JSONObject(data);
					// optInt yields 0 when error_code is missing, so such an object takes the
					// success branch.
					int errorCode = jsonRes.optInt("error_code");
					// Set right after parsing succeeds, so only a JSONException from the
					// constructor leads to the raw-data message below.
					isCallbackParseOk = true;
					switch (errorCode) {
					case 0: //支付成功
						UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", ChannelService.CODE_SUCCESS);
						break;
					case 1:
					case -1:
					case -2:
						// These codes restore both flags, so a later pay is allowed again.
						isAccessTokenValid = true;
						isQTValid = true;
						UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "error_code:" + errorCode);
						break;
					case 4009911: //QT无效
						isQTValid = false;
						UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "error_code:" + errorCode);
						break;
					case 4010201: //AccessToken无效
						isAccessTokenValid = false;
						UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "error_code:" + errorCode);
						break;
					default:
						UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "error_code:" + errorCode);
						break;
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
				if(!isCallbackParseOk){
					//解析失败时回传原始数据
					UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "json parse error:" + data);
				}
			}
		}
	};
}
