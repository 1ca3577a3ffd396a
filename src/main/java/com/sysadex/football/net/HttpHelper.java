/*
 * Downloads the newest APK over HTTP into a temporary file and reports progress to a Handler held
 * through a weak reference. getLatestApk runs the GET, checks the size against
 * FootballMainActivity.availabelSize, then streams the body to disk. Each stage posts an
 * UpdateService message code if the handler is still reachable. It blocks on network and disk, so
 * it is run off the main thread, as LatestVersionDownloader does.
 */
package com.sysadex.football.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sysadex.football.FootballMainActivity;
import com.sysadex.football.exception.MemoryNoEnoughException;
import com.sysadex.football.service.UpdateService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {

	static Random random = new Random();
	public static final String APK_TEMP = ".apk.temp";
	private static final String TEMP = ".temp";
	
	
	public static boolean getLatestApk(String url,WeakReference<Handler> reference){
		HttpClient client = new DefaultHttpClient(HttpConnectionManager.makeDefaultParamsForLongSoTimeOut());
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			StatusLine statusLine = response.getStatusLine();
			// Only status 200 counts as success; any other code aborts the request and returns
			// false without posting an error message.
			if (statusLine.getStatusCode() == 200){
				HttpEntity entity = response.getEntity();
				if(reference != null)
					startDownloadProgressBar(reference,entity);
				storeApkFile(entity.getContent(),reference);
			}else{
				get.abort();
				return false;
			}
		} catch (OutOfMemoryError e) {
			sendErrorMessage(reference);
			Log.e("HttpHelper", "",e);
			return false;
		} catch (ClientProtocolException e) {
			sendErrorMessage(reference);
			Log.e("HttpHelper", "",e);
			return false;
		} catch (IOException e) {
			sendErrorMessage(reference);
			Log.e("HttpHelper", "",e);
			return false;
		} catch (MemoryNoEnoughException e) {
			sendMemoryNotEnoughMessage(reference);
			Log.e("HttpHelper", e.getMessage());
			return false;
		}
		finally{
			// Runs on every path, including the early false returns, so the client's connections
			// are always shut down.
			client.getConnectionManager().shutdown();
		}
		return true;
	}
	
	private static void sendErrorMessage(WeakReference<Handler> reference){
		Handler handle = reference.get();
		if(handle != null){
			Message msg = new Message();
			msg.what = UpdateService.DOWNLOAD_ERROR;
			handle.sendMessage(msg);
		}
	}
	
	private static void sendMemoryNotEnoughMessage(WeakReference<Handler> reference){
		Handler handle = reference.get();
		if(handle != null){
			Message msg = new Message();
			msg.what = UpdateService.MEMORY_NOT_ENOUGH;
			handle.sendMessage(msg);
		}
	}
	
	public static void storeApkFile(InputStream inputStream,WeakReference<Handler> reference) throws IOException {  
        if (inputStream != null) {  
            // For example, an apkFilePath of "/sdcard/f" gives the temp file "/sdcard/f.apk.temp",
            // which is marked for deletion when the VM exits.
            File file = new File(FootballMainActivity.apkFilePath + APK_TEMP);
            file.deleteOnExit();
            storeFile(inputStream,file,reference);
        }  
    }
	
	private static void storeFile(InputStream inputStream, File file, WeakReference<Handler> reference)  
            throws FileNotFoundException, IOException {  
        int size;  
		BufferedOutputStream bout = new BufferedOutputStream(  
                new FileOutputStream(file));  
        try {
            // Copies in 1024-byte chunks and posts the running total after each one, so reads of
            // 1024, 1024 and 500 bytes post 1024, 2048 and 2548.
            byte[] buffer = new byte[1024];  
            int downloadSize = 0;
            while ((size = inputStream.read(buffer)) != -1) {  
                bout.write(buffer, 0, size);  
                downloadSize += size;
                updateDownloadingProgress(reference,downloadSize);
            }  
            bout.flush();  
        } finally {
            // Closing in finally releases the file even if a read or write throws; in that case
            // the rename below is skipped.
            bout.close(); 
        }
        // Stripping ".temp" turns "/sdcard/f.apk.temp" into "/sdcard/f.apk", and this runs only
        // after a complete copy.
        File newFile = new File(file.getAbsolutePath().replace(TEMP, ""));
        file.renameTo(newFile);
    }
	
	private static void updateDownloadingProgress(WeakReference<Handler> reference,int downloadSize){
		if(reference != null){
			Handler handler = reference.get();
			// the handler may already be collected while the download runs
			if(handler != null){
				Message msg = new Message();
				msg.what = UpdateService.DOWNLOADING;
				msg.arg1 = downloadSize;
				handler.sendMessage(msg);
			}
		}
	}
	
	private static void startDownloadProgressBar(WeakReference<Handler> reference,HttpEntity entity) throws MemoryNoEnoughException, IOException{
		Handler handle = reference.get();
		if (handle != null) {
			Log.d("HttpHelper", "startDownloadProgressBar>>>>>>>>>:handle>>:" + handle);
			Message msg = new Message();
			long downloadSize = entity.getContentLength();
			// Converts to megabytes by integer division, then adds one: 5,500,000 bytes gives 5 +
			// 1 = 6, and an unknown length of -1 gives 0 + 1 = 1.
			long downloadSizeM = downloadSize / 1024 / 1024 + 1;
			// Throwing here stops getLatestApk before any bytes are written, and getLatestApk
			// posts MEMORY_NOT_ENOUGH instead.
			if(downloadSizeM > FootballMainActivity.availabelSize){
				throw new MemoryNoEnoughException("存储空间不足,现有存储空间为:"+FootballMainActivity.availabelSize+"M!");
			}
			msg.arg1 = Integer.valueOf(downloadSize+"");
			msg.what = UpdateService.START_DOWNLOAD;
			handle.sendMessage(msg);
		}
	}
}
