/*
 * Shows the String in a message's obj as a short toast on this handler's looper, but only for what
 * code 10000; other messages are dropped.
 */
package com.yt.poptaiyang;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	private static final int INIT_FINISH = 10000;
	private Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			// msg.obj must be a String or null, since anything else fails this cast.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
