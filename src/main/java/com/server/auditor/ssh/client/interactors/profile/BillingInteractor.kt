package com.server.auditor.ssh.client.interactors.profile

/**
 * Restoring a purchase: the subscription period that the store's product id names, which the
 * profile then buys again or re-subscribes with.
 */
class BillingInteractor(private val callback: Callback) {

    fun restorePurchase(sku: String?) {
        val period = when {
            sku == null -> "old"
            sku.contains("yearly") -> "yearly"
            sku.contains("monthly") -> "monthly"
            else -> "old"
        }
        callback.onPeriodOfSubscriptionReceived(period)
    }

    interface Callback {
        fun onPeriodOfSubscriptionReceived(subscriptionPeriod: String)
    }
}
