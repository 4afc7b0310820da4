/*
 * Posts one ResultData to the push server's /result path on a background thread; any further
 * arguments are ignored and the task yields no value.
 */
package com.yt.poptaiyang.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.yt.poptaiyang.push.model.ResultData;
import com.yt.poptaiyang.push.util.NetWorkUtil;

public class SubmitResultTask extends AsyncTask<ResultData, Void, Void> {
	private Context context;

	public SubmitResultTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(ResultData... params) {
		NetWorkUtil.post("/result", params[0]);
		return null;
	}
}
