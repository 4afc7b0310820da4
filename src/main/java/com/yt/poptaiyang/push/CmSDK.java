/*
 * Sends a device report once it is called, but only when NetWorkUtil reports an available network.
 * The report is assembled by getInfoData and handed to SubmitInfoTask to be sent asynchronously.
 */
package com.yt.poptaiyang.push;

import android.content.Context;

import com.yt.poptaiyang.push.model.InfoData;
import com.yt.poptaiyang.push.task.SubmitInfoTask;
import com.yt.poptaiyang.push.util.NetWorkUtil;
import com.yt.poptaiyang.push.util.PhoneUtil;

public class CmSDK {
	public static void Init(Context mContext, String channel, String gameName) {
		if (NetWorkUtil.isNetworkEnable(mContext)) {
			InfoData infoData = getInfoData(mContext, channel, gameName);
			new SubmitInfoTask(mContext).execute(infoData);
		}
	}
	
	/**
	 * Collects brand, IMEI, IMSI, Wi-Fi MAC, model and Android version from PhoneUtil, then adds
	 * the channel and game name.
	 */
	private static InfoData getInfoData(Context mContext, String channel, String gameName) {
		InfoData infoData = new InfoData();
		infoData.setBrand(PhoneUtil.getPhoneBrand());
		infoData.setImei(PhoneUtil.Imei(mContext));
		infoData.setImsi(PhoneUtil.Imsi(mContext));
		infoData.setMac(PhoneUtil.getWifiMacAddress(mContext));
		infoData.setModel(PhoneUtil.getPhoneModel());
		infoData.setVersion(PhoneUtil.getAndroidVersion());
		infoData.setChannel(channel);
		infoData.setGame(gameName);
		return infoData;
	}
}
