/*
 * Builds the HTTP client settings used for the user-info request: wait at most 10 seconds to
 * connect and 60 seconds between reads.
 */
package com.sysadex.football.net;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnectionManager {

	private static final int CONNECTION_TIMEOUT = 10 * 1000;
	private static final int LONG_SO_TIMEOUT = 60 * 1000;

	public static HttpParams makeDefaultParamsForLongSoTimeOut() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, LONG_SO_TIMEOUT);
		return params;
	}
}
