/*
 * Declares an empty subclass of UnityPlayerNativeActivity, inheriting all its behaviour.
 */
package com.sysadex.football.qb;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
