/*
 * Posts one InfoData to the push server's /info path on a background thread; only the first
 * argument given to execute is sent.
 */
package com.yt.poptaiyang.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.yt.poptaiyang.push.model.InfoData;
import com.yt.poptaiyang.push.util.NetWorkUtil;

public class SubmitInfoTask extends AsyncTask<InfoData, Void, Void> {
	private Context context;

	public SubmitInfoTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(InfoData... params) {
		NetWorkUtil.post("/info", params[0]);
		return null;
	}
}
