/*
 * A plain JUnit test, without the Robolectric runner, of SubscriptionUtils' companion functions
 * for savings and plan periods.
 */
package com.server.auditor.ssh.client.billing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubscriptionUtilsTest {

    @Test
    public void yearlyPriceSavesAgainstTwelveMonthlyPayments() {
        // Twelve payments of 9.99 come to 119.88. Paying 99.00 instead saves 20.88, about 17.4
        // percent, which is reported as 17.
        assertEquals(17, SubscriptionUtils.Companion.calculateSavePercent(99.00, 9.99));
    }

    @Test
    public void onlyTheTwoCurrentSkusMapToAPeriod() {
        assertEquals("monthly", SubscriptionUtils.Companion.getPeriodName("monthly_v5_9.99"));
        assertEquals("yearly", SubscriptionUtils.Companion.getPeriodName("annual_v5_99.00"));
        // Only the v5 monthly and annual SKUs map to a period; any other SKU, such as an earlier
        // annual one, maps to "old".
        assertEquals("old", SubscriptionUtils.Companion.getPeriodName("annual_v4_69.99"));
    }
}
