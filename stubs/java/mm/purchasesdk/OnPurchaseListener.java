/* Stand-in for the carrier billing SDK's callback interface. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap info);

	void onInitFinish(int code);

	void onUnsubscribeFinish(int code);

	void onQueryFinish(int code, HashMap info);
}
