/*
 * Groups price helpers on a single shared PriceCalculator instance reached through the static
 * Companion field: monthly cost from a yearly price, the savings percentage, a currency format
 * without a symbol, and mapping a SKU to a period name.
 */
package com.server.auditor.ssh.client.billing;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class SubscriptionUtils {
    public static final PriceCalculator Companion = new PriceCalculator(null);

    public static final class PriceCalculator {

        private PriceCalculator() {
        }

        public PriceCalculator(DefaultConstructorMarker marker) {
            this();
        }

        public final double getMonthlyPrice(double price) {
            // For example, 99.00 a year gives 8.25 a month.
            return price / 12;
        }

        // Percentage saved by the yearly price compared to twelve monthly payments.
        public final int calculateSavePercent(double yearlyPrice, double monthlyPrice) {
            int i;
            // For 99.00 yearly and 9.99 monthly: 100 - 9900/119.88 is about 17.42, which rounds to
            // 17. A zero monthly price together with a zero yearly price yields NaN, and
            // roundToInt throws on NaN.
            i = MathKt.roundToInt(100 - ((yearlyPrice * 100) / (12 * monthlyPrice)));
            return i;
        }

        public final NumberFormat createCurrencyFormat(Currency currency, Locale locale) throws UnsupportedOperationException, NullPointerException {
            Intrinsics.checkNotNullParameter(currency, "currency");
            Intrinsics.checkNotNullParameter(locale, "locale");
            NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
            nf.setCurrency(currency);
            DecimalFormat df = (DecimalFormat) nf;
            DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            df.setDecimalFormatSymbols(symbols);
            return nf;
        }

        public final String getPeriodName(String sku) {
            Intrinsics.checkNotNullParameter(sku, "sku");
            // Only these two exact SKU strings map to a period; every other SKU, including near
            // matches, returns old.
            return Intrinsics.areEqual(sku, "monthly_v5_9.99") ? "monthly" : Intrinsics.areEqual(sku, "annual_v5_99.00") ? "yearly" : "old";
        }
    }
}
