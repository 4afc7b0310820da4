/* Stand-in for the carrier billing SDK (no billing service here): init succeeds, every order is answered unpaid. */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int UNPAID = 401;
	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		answer(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String payCode, int count,
			boolean multi, final OnPurchaseListener listener) {
		answer(new Runnable() {
			public void run() {
				listener.onBillingFinish(UNPAID, null);
			}
		});
	}

	public static String getReason(int code) {
		if (code == INIT_OK) {
			return "初始化成功";
		}
		return code == UNPAID ? "未付款" : "未知结果 " + code;
	}

	private static void answer(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
