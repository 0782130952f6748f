package com.server.auditor.ssh.client.navigation

/**
 * A price as the plan screens show it: the currency symbol directly before the amount, e.g. "$9.99".
 */
object PriceFormatter {
    @JvmStatic
    fun formatPrice(currencySymbol: String, price: String): String = currencySymbol + price
}
