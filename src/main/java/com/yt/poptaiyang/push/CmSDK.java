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
			new SubmitInfoTask(mContext).execute(new InfoData[]{infoData});
		}
	}
	
	private static InfoData getInfoData(Context mContext, String channel, String gameName) {
		InfoData infoData = new InfoData();
		String mBrand = PhoneUtil.getPhoneBrand();
		String mModel = PhoneUtil.getPhoneModel();
		String mAndroidVersion = PhoneUtil.getAndroidVersion();
		String mMacAddress = PhoneUtil.getWifiMacAddress(mContext);
		String mIMEI = PhoneUtil.Imei(mContext);
		String mIMSI = PhoneUtil.Imsi(mContext);
		infoData.setBrand(mBrand);
		infoData.setImei(mIMEI);
		infoData.setImsi(mIMSI);
		infoData.setMac(mMacAddress);
		infoData.setModel(mModel);
		infoData.setVersion(mAndroidVersion);
		infoData.setChannel(channel);
		infoData.setGame(gameName);
		return infoData;
	}
}
