/*
 * Checks connectivity and sends model objects to a fixed push server address. post turns an
 * object's declared fields into a JSON body, POSTs it to SERVER plus the path and logs the
 * response code. Every failure, from reflection to I/O, is logged and swallowed, so callers never
 * see an exception or a result.
 */
package com.yt.poptaiyang.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtil {
	private static final String TAG = "NetWorkUtil";
	/** The push server: this machine. */
	public static final int PORT = 8765;
	/**
	 * Paths are appended directly, so they must begin with a slash, as /info and /result do.
	 */
	private static final String SERVER = "http://localhost:" + PORT;

	public static boolean isNetworkEnable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network counts as disabled.
		return info != null && info.isConnected();
	}

	/** Sends the data's fields to the push server as one JSON POST. */
	public static void post(String path, Object data) {
		try {
			JSONObject json = new JSONObject();
			// getDeclaredFields gives private fields but not inherited ones, and JSONObject.put
			// with a null value removes the key, so unset fields are left out of the body.
			for (Field field : data.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				json.put(field.getName(), field.get(data));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path)
					.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
			// Reading the response code waits for the server's answer after the body has been
			// written.
			Log.d(TAG, path + " answered " + conn.getResponseCode());
			conn.disconnect();
		} catch (Exception e) {
			Log.e(TAG, "push server not reached: " + SERVER + path, e);
		}
	}
}
