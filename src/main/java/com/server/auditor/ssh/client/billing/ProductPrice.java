/*
 * An immutable value holding one product's price as the constructor set it; the currency symbol is
 * not stored but looked up from the code on each call.
 */
package com.server.auditor.ssh.client.billing;

import java.util.Currency;
import java.util.Locale;

/**
 * The price of one subscription product: currency code, amount and icon address.
 */
public final class ProductPrice {
    private final String currencyCode;
    private final float amount;
    private final String iconUrl;

    public ProductPrice(String currencyCode, float amount, String iconUrl) {
        this.currencyCode = currencyCode;
        this.amount = amount;
        this.iconUrl = iconUrl;
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final float getAmount() {
        return amount;
    }

    /**
     * Throws IllegalArgumentException when the code is not a known currency code; the symbol
     * follows the default format locale, so the same code can show different symbols on different
     * devices.
     */
    public final String getCurrencySymbol() {
        return Currency.getInstance(currencyCode).getSymbol(Locale.getDefault(Locale.Category.FORMAT));
    }
}
