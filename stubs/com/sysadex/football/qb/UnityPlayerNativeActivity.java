/*
 * Stand-in for Unity's own activity (part of the engine, not of this project): a plain Activity.
 */
package com.sysadex.football.qb;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {

}
