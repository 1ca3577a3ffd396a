/*
 * Callback interface with one method that is handed a QihooUserInfo.
 */
package com.sysadex.football.QH360;

public interface QihooUserInfoListener {

    public void onGotUserInfo(QihooUserInfo qihooUserInfo);
}
