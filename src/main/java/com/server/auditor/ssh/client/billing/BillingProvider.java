package com.server.auditor.ssh.client.billing;

import android.content.Intent;

/**
 * A source of subscription purchases: prices, the stored purchase and the purchase flow.
 */
public interface BillingProvider {
    String getActiveSku();

    void setListener(BillingCallback billingCallback);

    boolean isSubscriptionSupported();

    boolean supportsPurchases();

    String getToken();

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isInitialized();

    void onDestroy();

    String getPrice(String subscriptionType);

    void launchPurchaseFlow(String subscriptionType);

    ProductPrice getPriceInfo(String subscriptionType);
}
