// Stand-in for the Play Store's in-app billing service (not rebuilt here): the binder that the
// billing library binds. It owns nothing and answers every purchase unpaid.
package standin.device;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

public class PlayStoreBilling extends IInAppBillingService.Stub {
    static final int OK = 0, USER_CANCELED = 1;

    private static Bundle answer(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override public int isBillingSupported(int version, String packageName, String type) { return OK; }
    @Override public int isBillingSupportedExtraParams(int version, String packageName, String type, Bundle extra) { return OK; }
    @Override public int stub(int version, String packageName, String type) { return OK; }

    /**
     * Every SKU asked for gets no details here, unlike the real service.
     */
    @Override public Bundle getSkuDetails(int version, String packageName, String type, Bundle skus) {
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return bundle;
    }

    @Override public Bundle getPurchases(int version, String packageName, String type, String token) {
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    @Override public Bundle getPurchaseHistory(int version, String packageName, String type, String token, Bundle extra) {
        return getPurchases(version, packageName, type, token);
    }

    /**
     * Every buy request answers cancelled with no buy intent, where the real service returns one
     * to launch.
     */
    @Override public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
        return answer(USER_CANCELED);
    }

    @Override public Bundle getBuyIntentExtraParams(int version, String packageName, String sku, String type, String payload, Bundle extra) {
        return answer(USER_CANCELED);
    }

    @Override public Bundle getBuyIntentToReplaceSkus(int version, String packageName, List<String> old, String sku, String type, String payload) {
        return answer(USER_CANCELED);
    }

    @Override public int consumePurchase(int version, String packageName, String token) { return USER_CANCELED; }
}
