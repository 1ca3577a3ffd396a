/*
 * Stand-in for AnySDK's Unity activity (an outside SDK): only the static call the project makes,
 * logged under the tag "AnySDK".
 */
package com.anysdk.framework.unity;

import android.util.Log;

public class AnySDKActivity {

	public static void nativeLoadPlugins() {
		Log.d("AnySDK", "nativeLoadPlugins");
	}
}
