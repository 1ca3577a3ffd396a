/*
 * Implements the channel contract over the UC game SDK and relays results to Unity's "mainView"
 * object. initChannel registers the logout listener, then initialises the SDK with fixed ids,
 * landscape orientation and widget login UI. A successful login sends "1#sid" and then creates and
 * shows the floating button on the UI thread; the logout listener and the exit callback tear it
 * down. Payment and role data go straight to the SDK. doSdkDestory ends the process when the exit
 * callback returns -702.
 */
package com.sysadex.football.service;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.sysadex.football.FootballMainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UCService implements ChannelService {

	/**
	 * cpId, gameId and serverId are fixed and go into GameParamInfo only in initChannel.
	 */
	private static int cpId = 0;
	private int gameId = 552862;
	private static int serverId = 0;
	
	/**
	 * Passed to initSDK as the debug flag and echoed in the init log.
	 */
	private static boolean debugMode = false;
	private UCCallbackListener<OrderInfo> ucPayCallBack = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statuscode, OrderInfo orderInfo) {
			// Success needs status 0 and a non-null order. Status -500 sends nothing, and every
			// other case sends 充值失败.
			if ((statuscode == 0) && (orderInfo != null)) {
				UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "1");
			} else if (statuscode != -500) {
				UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "充值失败");
			}
		}
	};

	@Override
	public void initChannel(final Activity activity) {

		try {
			// Registered before initSDK. A null-listener exception is swallowed, which leaves
			// logout notices unhandled.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					ucLogoutCallbackListener);

		} catch (UCCallbackListenerNullException e1) {
		}
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(activity,
					UCLogLevel.DEBUG, debugMode, gpi, new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							Log.e("UCGameSDK",
									"UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"
											+ code + ",debug:" + debugMode + "\n");
							// Only code 0 notifies Unity; any other code is just logged, so Unity
							// gets no failure callback.
							switch (code) {
							case 0: // 初始化成功
								UnityPlayer.UnitySendMessage("mainView", "channelInitCallback", "uc init success");
								break;
								
							}

						}
					});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void doSdkLogin(final Activity activity) {

		try {
			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
				public void callback(int code, final String msg) {
					Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code
							+ ",msg=" + msg);
					// The codes are tested separately: 0 sends the sid and shows the button, -10
					// sends a failure, and -600 only logs. Any other code sends Unity nothing.
					if (code == 0) {
						String sid = UCGameSDK.defaultSDK()
								.getSid();
						UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", CODE_SUCCESS + "#" + sid);
						// Create is posted before show, so the UI thread runs them in that order.
						ucSdkCreateFloatButton();
						ucSdkShowFloatButton();
					}
					if (code == -10) {
						UnityPlayer.UnitySendMessage("mainView", "channelLoginCallback", CODE_FAILED + "#登陆失败");
					}
					if(code == -600){		
						Log.i("Unity", "uc user logout.");
					}
				}
			};
			UCGameSDK.defaultSDK().login(activity, loginCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void doSdkSwitchAccount(Activity footballMainActivity) {
		try {
			// Only a logout: no login UI opens here, and Unity learns of the logout through
			// ucLogoutCallbackListener.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			Log.e("football", "uc logout error.", e);
		}
	}

	@Override
	public void doSdkPay(Activity activity, String orderId, String amount, String productId, String productName, String notifyurl) {
		try {
			PaymentInfo pInfo = new PaymentInfo();
			// Float.valueOf accepts decimals such as "6.5", unlike the 360 path. A null or
			// non-numeric amount throws and is reported as 提交支付订单失败！
			pInfo.setAmount(Float.valueOf(amount));
			pInfo.setNotifyUrl(notifyurl);
			pInfo.setTransactionNumCP(orderId);
			// productId and productName are not passed to this SDK.
			UCGameSDK.defaultSDK().pay(activity, pInfo,
					ucPayCallBack);
		} catch (Exception e) {
			Log.e("uc", "pay error.", e);
			UnityPlayer.UnitySendMessage("mainView", "channelPayCallback", "提交支付订单失败！");
		}

	}

	@Override
	public void doSdkDestory(final Activity activity) {
		UCGameSDK.defaultSDK().exitSDK(activity,
				new UCCallbackListener<String>() {
					@Override
                    public void callback(int code, String msg) {
                        // -703 only logs and the game keeps running. -702 posts the button removal
                        // and then calls System.exit(0), ending the process.
                        if(-703 == code){
                            Log.e("UCGameSDK", "goon game+++");
                        }else if(-702 == code){
                            Log.e("UCGameSDK", "退出SDK");
                            ucSdkDestoryFloatButton();
                            System.exit(0);
                        }
                    }
				});
	
	}

	private UCCallbackListener<String> ucLogoutCallbackListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int statuscode, String msg) {
			Log.e("UCGameSDK", "游戏接收到用户退出通知。" + msg + statuscode);
			// Only status 0 notifies Unity and removes the floating button.
			if (statuscode == 0) {
				UnityPlayer.UnitySendMessage("mainView", "channelLogoutCallback", "uc logout success");
				ucSdkDestoryFloatButton();
			}
		}
	};


	private void ucSdkCreateFloatButton(){
        // Relies on the static activity instance, which must be non-null when login succeeds.
        FootballMainActivity.sharedInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	try{
            		UCGameSDK.defaultSDK().createFloatButton(FootballMainActivity.sharedInstance,
					        new UCCallbackListener<String>() {
					            @Override
					            public void callback(int statuscode, String data) {
					                Log.d("SelectServerActivity`floatButton Callback",
					                        "statusCode == " + statuscode + "  data == " + data);
					
					            }
					        });
            	}catch(UCCallbackListenerNullException e){
            		e.printStackTrace();
            	}catch(UCFloatButtonCreateException e){
            		e.printStackTrace();
            	}
            }
        });
    }

    private void ucSdkShowFloatButton(){
        FootballMainActivity.sharedInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	try{
            		UCGameSDK.defaultSDK().showFloatButton(FootballMainActivity.sharedInstance,
					        100, 50, true);
            	}catch(UCCallbackListenerNullException e){
            		e.printStackTrace();
            	}
            }
        });
    }
    private void ucSdkDestoryFloatButton(){
        FootballMainActivity.sharedInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	UCGameSDK.defaultSDK().destoryFloatButton(FootballMainActivity.sharedInstance);
            }
        });
    }

	@Override
	public void submitExtendData(String type,String roleId,String roleLevel
			,String roleName,String zoneName,String zoneId) {
		try {
			// Packs the role fields into one JSON object, while type is passed separately. Any
			// failure is swallowed, and Unity receives no result either way.
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", zoneId);
			jsonExData.put("zoneName", zoneName);
			UCGameSDK.defaultSDK().submitExtendData(type, jsonExData);
		} catch (Exception e) {

		}
	}

}
