/*
 * Contract each login and payment channel implements, so the game drives login, account switch,
 * payment, role data and teardown the same way. Result codes and the Unity callback object name
 * are shared constants.
 */
package com.sysadex.football.service;

import android.app.Activity;

public interface ChannelService
{
  public static final String CODE_FAILED = "0";
  public static final String CODE_SUCCESS = "1";
  public static final String CALL_BACK_OBJECT = "mainView";

  public void initChannel(Activity activity);

  public void doSdkLogin(Activity footballMainActivity);

  public void doSdkSwitchAccount(Activity footballMainActivity);

  public void doSdkPay(Activity activity, String tradeNo, String amount, String productId, String productName, String pushUrl);

  public void doSdkDestory(Activity activity);

  public void submitExtendData(String type, String roleId, String roleLevel, String roleName, String zoneName, String zoneId);
}
