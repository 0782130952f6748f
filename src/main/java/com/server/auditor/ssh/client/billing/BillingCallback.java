package com.server.auditor.ssh.client.billing;

/**
 * Receives what the billing provider reports to the screen that started it.
 */
public interface BillingCallback {
    void onSkuDetailsLoaded();

    void onPurchaseCompleted();
}
