/*
 * Stand-in for the 360 SDK (sign-in and billing, not part of this project): its reply callback.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	public void onFinished(String data);
}
