/*
 * Callbacks for purchase, restore and product-query outcomes, keyed by a product id or an id list;
 * IAPHelperTest calls same-named methods on IAPHelper and sees JSON messages reach Unity.
 */
package com.common.android.iap;

import java.util.List;

/**
 * Purchase results that are reported to Unity.
 */
public interface UnityIAPListener {
    void OnNoRestore(String productId);

    void OnPurchaseFailed(String productId);

    void OnPurchaseSuccess(String productId);

    void OnQuerySuccess(List<String> productIds);

    void OnRestoreFailed(String productId);

    void OnRestoreQuerrySuccess(List<String> productIds);

    void OnRestoreSuccess(String productId);
}
