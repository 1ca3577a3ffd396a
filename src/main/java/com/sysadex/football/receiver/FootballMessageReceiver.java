/*
 * Turns a push-message broadcast into a JSON string and forwards it to a Unity object. onReceive
 * reacts to one action only. It reads the "message" and "extras" string extras and builds a map in
 * which "extras" comes from parseExtras. parseExtras copies a JSON object's keys and string values
 * into a flat map. The Unity target object and method are fixed when the receiver is constructed.
 */
package com.sysadex.football.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 将收到的推送消息转为 JSON 后转发给 Unity 对象
 */
public class FootballMessageReceiver extends BroadcastReceiver {

	private String objName;
	private String method;
	
	public FootballMessageReceiver(String objName, String method){
		this.objName = objName;
		this.method = method;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with any other action are dropped, so Unity hears nothing for them.
		if ("com.sysadex.football.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String message = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			Map<String,Object> data = new HashMap<String, Object>();
			data.put("content", message);
			data.put("extras", parseExtras(extras));
			String jsonMessage = new JSONObject(data).toString();
			Log.d("FootballJNI", "data:" + jsonMessage);
			UnityPlayer.UnitySendMessage(objName, method, jsonMessage);
		}
	}
	
	public Map<String, String> parseExtras(String extras){
		Map<String,String> extraData = new HashMap<String, String>();
		// Null or blank input gives an empty map. Any exception is swallowed, and keys copied
		// before it stay in the result.
		if(extras != null && !extras.trim().isEmpty()){
			try {
				JSONObject extraJson = new JSONObject(extras);
				if(extraJson != null && extraJson.length() > 0){
					Iterator<String> it = extraJson.keys();
					while(it.hasNext()){
						String key = it.next();
						extraData.put(key, extraJson.getString(key));
					}
				}
			} catch (Exception e){}
		}
		return extraData;
	}
}
