/*
 * Fetches a newer app package from updateUrl, reports its progress to a Unity object and opens the
 * installer once the file is ready. initHandler builds a Handler and gives it to a
 * LatestVersionDownloader started on updateUrl. The handler turns each message code into a
 * UnitySendMessage call on unityObjName. On a successful finish it calls setupNewVersion.
 */
package com.sysadex.football.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sysadex.football.FootballMainActivity;
import com.sysadex.football.net.LatestVersionDownloader;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UpdateService
{
	/**
	 * Message.what values the handler switches on; any other value is ignored.
	 */
	public static final int START_DOWNLOAD = 0;
	public static final int DOWNLOADING = 1;
	public static final int DOWNLOAD_COMPELETE = 2;
	public static final int MEMORY_NOT_ENOUGH = 3;
	public static final int DOWNLOAD_ERROR = 4;
	
	private Handler mHandler;

	private String updateUrl;
	private String unityObjName;
	
	private Context context;
	
	private int totalsize = 0;
	
	public UpdateService(Context context, String url, String unityObjName) {
		this.context = context;
		this.updateUrl = url;
		this.unityObjName = unityObjName;
	}
	
	public void initHandler()
	{
		// The no-argument Handler binds to the calling thread's Looper, so initHandler must run on
		// a thread that has one, and handleMessage runs there.
		mHandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				switch (msg.what) 
				{
				case START_DOWNLOAD:
					totalsize = msg.arg1;
					Log.d("UpdateService", "start download in java>>>>>>>>>>>>>>");
					UnityPlayer.UnitySendMessage(unityObjName, "startDownload", ""+totalsize);
					break;
				case DOWNLOADING:
					Log.d("UpdateService", "downloading in java>>>>>>>>>>>>>>"+ msg.arg1);
					UnityPlayer.UnitySendMessage(unityObjName, "downloading", ""+msg.arg1);
					break;
				case DOWNLOAD_COMPELETE:
					Log.d("UpdateService", "download complete in java>>>>>>>>>>>>>>"+ msg.obj);
					// msg.obj must be a Boolean here; a null would throw on toString and on
					// unboxing below.
					UnityPlayer.UnitySendMessage(unityObjName, "downloadComplete", ((Boolean)msg.obj).toString());
					
					Boolean result = (Boolean)msg.obj;
					if (result)
					{
						setupNewVersion();
					}
					break;
				case MEMORY_NOT_ENOUGH:
					UnityPlayer.UnitySendMessage(unityObjName, "downloadStorageError", "内置存储空间不足!");
					
					break;
				case DOWNLOAD_ERROR:
					UnityPlayer.UnitySendMessage(unityObjName, "downloadNetError", "网络异常,下载终止,点击确定重试!");
					break;
				default:
					break;
				}
			}
		};
		
		LatestVersionDownloader downloader = new LatestVersionDownloader(mHandler);
		downloader.execute(updateUrl);
	}
	
	private void setupNewVersion() {
		// Path is apkFilePath with ".apk" appended, so "/sdcard/ball" becomes "/sdcard/ball.apk".
		File versionFile = new File(FootballMainActivity.apkFilePath + ".apk");
		Uri uri = Uri.fromFile(versionFile);
		
		 // ACTION_VIEW with the package-archive MIME type asks the system to open the file in the
		 // package installer.
		 Intent intent = new Intent(Intent.ACTION_VIEW);  
         intent.setDataAndType(uri, "application/vnd.android.package-archive");  
     
		context.startActivity(intent);
	}
}
