/*
 * Bridges the Cocos2d-x game and the billing SDK. Native code calls payByType with an amount,
 * which is kept in the static type field and posted to the main-thread handler. The handler maps
 * the amount to a pay code and starts purchase.order with the IAPListener. The listener's payS or
 * payF then posts Success or Fail back to the same handler, which reports the result through
 * SubmitResultTask, queues setStatus on the GL thread and shows a toast. onCreate must run before
 * any static entry point, because it assigns handler2 and creates purchase and mListener.
 */
package com.yt.poptaiyang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.yt.poptaiyang.push.CmSDK;
import com.yt.poptaiyang.push.model.ResultData;
import com.yt.poptaiyang.push.task.SubmitResultTask;
import com.yt.poptaiyang.push.util.PhoneUtil;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PopStarActivity extends Cocos2dxActivity {
	private static final String gameName = "poptaiyangyu";
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	private final static String PAYCODE_01 = "YOUR_PAYCODE_01";
	private final static String PAYCODE_02 = "YOUR_PAYCODE_02";
	private final static String PAYCODE_03 = "YOUR_PAYCODE_03";
	private final static String PAYCODE_04 = "YOUR_PAYCODE_04";
	private final static String PAYCODE_05 = "YOUR_PAYCODE_05";
	private final static String PAYCODE_06 = "YOUR_PAYCODE_06";
	public static Purchase purchase;
	private Context context;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog;
	/**
	 * Holds the last amount passed to payByType and is later reused as the money value in
	 * submitResult, so one pending purchase at a time is assumed.
	 */
	private static int type = 0;
	private static final int ourSuccess = 1;
	private static final int ourFail = 0;
	private static final int Success = 11111;
	private static final int Fail = 11112;
	private String channel;
	private static final int CODE = 1;
	Activity m_context;

	/**
	 * Static alias of the instance handler so the static methods can post to it; it stays null
	 * until onCreate assigns it.
	 */
	private static Handler handler2;

	public static void payByType(int value) {
		type = value;
		Message msg = new Message();
		msg.what = CODE;
		msg.arg1 = value;
		handler2.sendMessage(msg);
	}

	/**
	 * Implemented in the game's native library and invoked only from runnables queued on the GL
	 * thread.
	 */
	public static native void setStatus(final int value);

	/**
	 * Queues setStatus(ourSuccess), i.e. 1, onto the GL render thread through queueEvent, so
	 * native code receives the result on its own thread.
	 */
	private void doSu(final int value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				PopStarActivity.setStatus(ourSuccess);
			}
		});
	}

	/**
	 * Queues setStatus(11) onto the GL render thread as the failure signal.
	 */
	private void doFa(final int value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				PopStarActivity.setStatus(11);

			}
		});
	}

	public static void payS(String order) {
		System.out.println("laozi----success---->");
		Message msg = new Message();
		msg.what = Success;
		msg.obj = order;
		handler2.sendMessage(msg);
	}

	public static void payF() {
		System.out.println("laozi----Fail---->");
		handler2.sendEmptyMessage(Fail);
	}

	/**
	 * Created during field initialisation on the thread that constructs the activity, so
	 * handleMessage runs on the main looper for CODE, Success and Fail alike.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String orderNO;
			if (msg.what == CODE) {
				goPay(getPayCode(msg.arg1));
			} else if (msg.what == Success) {
				// A null or empty order id from the SDK falls back to getOrderNO, giving "time"
				// followed by the current milliseconds.
				if (msg.obj != null) {
					orderNO = msg.obj.toString();
					if (TextUtils.isEmpty(orderNO)) {
						orderNO = getOrderNO();
					}
				} else {
					orderNO = getOrderNO();
				}
				submitResult(type, orderNO, 1);
				doSu(Success);
				Toast.makeText(PopStarActivity.this, "购买成功！",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == Fail) {
				orderNO = getOrderNO();
				submitResult(type, orderNO, 0);
				doFa(Fail);
				Toast.makeText(PopStarActivity.this, "购买失败！",
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * Maps amounts to pay codes: 2→02, 5→03, 8→04, 12→05, 20→06, 101→01; any other value keeps the
	 * default 05. For example, payByType(8) orders PAYCODE_04.
	 */
	private String getPayCode(int code) {
		String payCode = PAYCODE_05;
		if (code == 2) {
			payCode = PAYCODE_02;
		} else if (code == 5) {
			payCode = PAYCODE_03;
		} else if (code == 8) {
			payCode = PAYCODE_04;
		} else if (code == 12) {
			payCode = PAYCODE_05;
		} else if (code == 20) {
			payCode = PAYCODE_06;
		} else if (code == 101) {
			payCode = PAYCODE_01;
		}
		return payCode;
	}

	/**
	 * Runs on the UI thread: shows the wait dialog, then orders quantity 1 of the pay code;
	 * IAPListener later dismisses the dialog.
	 */
	private void goPay(final String mPayCode) {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressDialog();
				try {
					purchase.order(m_context, mPayCode, 1, false, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds the report from the stored amount, the order number and a status of 1 for success or
	 * 0 for failure, and sends it asynchronously.
	 */
	private void submitResult(int money, String orderNO, int status) {
		ResultData resultData = getResultData(money, orderNO, status);
		new SubmitResultTask(PopStarActivity.this).execute(resultData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first so payByType, payS and payF have a handler to post to.
		PopStarActivity.handler2 = handler;
		context = this;
		m_context = this;
		channel = getChannelName();
		CmSDK.Init(context, channel, gameName);

		final IAPHandler iapHandler = new IAPHandler(this);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		mListener = new IAPListener(this, iapHandler);

		// setAppInfo and init each have their own try block, so a failure in the first still lets
		// init be attempted.
		purchase = Purchase.getInstance();
		try {

			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showProgressDialog() {
		m_context.runOnUiThread(new Runnable() {
			public void run() {
				// Recreates the dialog if it is null, and only shows it when it is not already
				// visible.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(m_context);
					mProgressDialog.setIndeterminate(true);
					mProgressDialog.setMessage("请稍候.....");
				}
				if (!mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			}
		});
	}

	public void dismissProgressDialog() {
		m_context.runOnUiThread(new Runnable() {
			public void run() {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	private ResultData getResultData(int money, String orderNO, int status) {
		ResultData resultData = new ResultData();
		resultData.setChannel(channel);
		resultData.setGame(gameName);
		resultData.setImei(PhoneUtil.Imei(PopStarActivity.this));
		resultData.setImsi(PhoneUtil.Imsi(PopStarActivity.this));
		resultData.setMoney(money);
		resultData.setOrderNo(orderNO);
		resultData.setStatus(status);
		return resultData;
	}

	/**
	 * Reads the "daSheng" meta-data entry; any exception while reading yields "fail", and a
	 * missing key with metaData present yields null.
	 */
	private String getChannelName() {
		String reChannel;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			reChannel = info.metaData.getString("daSheng");
		} catch (Exception e) {
			e.printStackTrace();
			reChannel = "fail";
		}
		return reChannel;
	}

	private String getOrderNO() {
		return "time" + System.currentTimeMillis();
	}
}
