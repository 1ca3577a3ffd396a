/*
 * Runs HttpHelper.getLatestApk on a background thread for the first URL passed to execute. It then
 * posts DOWNLOAD_COMPELETE, with the Boolean result in obj, to the handler.
 */
package com.sysadex.football.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.sysadex.football.service.UpdateService;

import java.lang.ref.WeakReference;

public class LatestVersionDownloader extends AsyncTask<String, Integer, Boolean> {

	/**
	 * Weak, so a pending download does not keep the handler alive; each send first checks that it
	 * is still reachable.
	 */
	private final WeakReference<Handler> reference;
	
	public LatestVersionDownloader(Handler handler){
		this.reference = new WeakReference<Handler>(handler);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		String url = params[0];
		return HttpHelper.getLatestApk(url, reference);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(reference != null){
			Handler handler = reference.get();
			if(handler != null){
				Message msg = new Message();
				msg.what = UpdateService.DOWNLOAD_COMPELETE;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}
	}

}
