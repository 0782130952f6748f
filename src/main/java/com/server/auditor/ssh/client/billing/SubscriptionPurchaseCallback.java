/*
 * Adapts the online check's Boolean result into SubscriptionBilling's monthly purchase path:
 * invoke forwards the value to onMonthlyResult and returns null as its Unit result.
 */
package com.server.auditor.ssh.client.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionPurchaseCallback implements Function1<Boolean, Unit> {
    public final SubscriptionBilling subscriptionBilling;

    public SubscriptionPurchaseCallback(SubscriptionBilling subscriptionBilling) {
        this.subscriptionBilling = subscriptionBilling;
    }

    @Override
    public final Unit invoke(Boolean it) {
        this.subscriptionBilling.onMonthlyResult(it);
        int i = 2 << 0;
        return null;
    }
}
