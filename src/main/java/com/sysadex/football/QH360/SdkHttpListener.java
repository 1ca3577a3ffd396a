/*
 * Callback for an HTTP exchange: either a response string or a cancellation.
 */
package com.sysadex.football.QH360;

public interface SdkHttpListener {

    public void onResponse(String response);

    public void onCancelled();
}
