/*
 * Both methods build a SubscriptionBillingManager tied to the given activity; callers that must
 * hear of loaded prices or finished purchases use the one that takes a callback.
 */
package com.server.auditor.ssh.client.billing;

import android.app.Activity;

/**
 * Creates the billing provider of one activity.
 */
public final class BillingProviderFactory {
    private BillingProviderFactory() {
    }

    public static BillingProvider create(Activity activity) {
        return new SubscriptionBillingManager(activity);
    }

    public static BillingProvider createWithCallback(Activity activity, BillingCallback billingCallback) {
        return new SubscriptionBillingManager(activity, billingCallback);
    }
}
