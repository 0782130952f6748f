/*
 * Lets Java code pass a Kotlin Boolean-to-Unit function: each call forwards its Boolean argument
 * unchanged to the held SubscriptionBilling's onYearlyResult.
 */
package com.server.auditor.ssh.client.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class YearlySubscriptionPurchaseCallback implements Function1<Boolean, Unit> {
    public final SubscriptionBilling subscriptionBilling;

    public YearlySubscriptionPurchaseCallback(SubscriptionBilling subscriptionBilling) {
        this.subscriptionBilling = subscriptionBilling;
    }

    @Override
    public final Unit invoke(Boolean it) {
        this.subscriptionBilling.onYearlyResult(it);
        return null;
    }
}
