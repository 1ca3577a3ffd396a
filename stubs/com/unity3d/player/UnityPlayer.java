/*
 * Stand-in for Unity's engine (not part of this project): the one call the Android side makes
 * into Unity. Each message is logged under the tag "Unity" instead of reaching a game object.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String objName, String method, String message) {
		Log.i("Unity", objName + "." + method + ": " + message);
	}
}
