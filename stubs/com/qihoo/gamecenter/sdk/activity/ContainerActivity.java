/*
 * Stand-in for the 360 SDK (sign-in and billing, not part of this project): the activity its
 * intents name. Matrix answers them without starting it.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {

}
