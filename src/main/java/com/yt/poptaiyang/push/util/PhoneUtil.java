/*
 * Reads device identifiers, taking the build constants directly and the rest from system services
 * fetched through the given Context.
 */
package com.yt.poptaiyang.push.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneUtil {
	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getWifiMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * Without the phone-state permission the platform throws SecurityException, which becomes an
	 * empty string here; a device with no such id can still give null.
	 */
	public static String Imei(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * As with Imei, a missing permission gives an empty string, and a missing SIM can give null.
	 */
	public static String Imsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
