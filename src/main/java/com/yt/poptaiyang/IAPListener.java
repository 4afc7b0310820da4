/*
 * Receives the callbacks of the mm.purchasesdk billing library and passes each outcome back to the
 * PopStarActivity it was built with. A billing result with code 102, 104 or 1001 calls payS with
 * the order id from the info map. Any other code calls payF, and both paths then dismiss the
 * progress dialog. An init result becomes a message with what 10000 posted to the IAPHandler,
 * while unsubscribe and query results are only printed.
 */
package com.yt.poptaiyang;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private PopStarActivity context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The Context is cast to PopStarActivity, so passing any other Context throws
		// ClassCastException here; the billing and query callbacks rely on this reference for
		// payS, payF and dismissProgressDialog.
		this.context = (PopStarActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// orderId stays null when info is null or has no "OrderId"; payS still runs, and the
		// activity then replaces the null with a time-based order number.
		String orderId = null;
		// 商品订购完成,详细反馈请参考 Purchase, PurchaseCode 类
		switch (code) {
		case 102:
		case 104:
		case 1001:
			// Each optional field is appended only when present and not blank, e.g. an OrderId of
			// "123" adds ",OrderID ： 123" to the result text.
			if (info != null) {
				String leftDay = (String) info.get("LeftDay");
				if (leftDay != null && leftDay.trim().length() != 0) {
					result = result + "," + "剩余时间 ： " + leftDay;
				}
				orderId = (String) info.get("OrderId");
				if (orderId != null && orderId.trim().length() != 0) {
					result = result + "," + "OrderID ： " + orderId;
				}
				String Paycode = (String) info.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result = result + "," + "Paycode:" + Paycode;
				}
				String tradeID = (String) info.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result = result + "," + "tradeID:" + tradeID;
				}
				String ordertype = (String) info.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result = result + "," + "ORDERTYPE:" + ordertype;
				}
			}
			context.payS(orderId);

			break;

		default:
			context.payF();
			// On any unrecognised code the success text is replaced by the SDK's reason for that
			// code, after payF has been signalled.
			result = "订购结果：" + Purchase.getReason(code);

		}
		context.dismissProgressDialog();
		System.out.println(result);
	}

	/**
	 * 初始化结果
	 * 
	 * @param code
	 */
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// The result text rides in message.obj; sendToTarget delivers it to iapHandler under what
		// 10000.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	/**
	 * 退订结果
	 * 
	 * @param code
	 */
	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

	/**
	 * 查询结果
	 * 
	 * @param code
	 */
	@Override
	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);

		String result = "查询成功,该商品已购买";
		switch (code) {
		// Only code 101 is reported as an already purchased item, with its details appended the
		// same way as in onBillingFinish; every other code prints the SDK's reason.
		case 101:
			String leftDay = (String) info.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0) {
				result = result + "," + "剩余时间 ： " + leftDay;
			}
			String orderId = (String) info.get("OrderId");
			if (orderId != null && orderId.trim().length() != 0) {
				result = result + "," + "OrderID ： " + orderId;
			}
			String Paycode = (String) info.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {
				result = result + "," + "Paycode:" + Paycode;
			}
			break;
		default:
			result = "查询结果：" + Purchase.getReason(code);

		}
		System.out.println(result);
		context.dismissProgressDialog();
	}
}
