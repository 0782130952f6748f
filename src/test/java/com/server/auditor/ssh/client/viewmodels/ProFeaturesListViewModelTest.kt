/*
 * Both expected savings fit one minus the yearly price over twelve monthly prices: 60 / 120 gives
 * 50, and 99.99 / 119.88 gives about 0.834, a saving of 17. An unknown currency code makes the
 * view model show the dollar list prices instead of the values passed in.
 */
package com.server.auditor.ssh.client.viewmodels

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProFeaturesListViewModelTest {

    @Test
    fun billingPricesShowTheSavingAndAnUnknownCurrencyFallsBackToListPrices() {
        val viewModel = ProFeaturesListViewModel(RuntimeEnvironment.getApplication())

        viewModel.onObtainBillingPriceSuccess("EUR", 10.0, 60.0)
        assertEquals(ProFeaturesListViewModel.BillingPrices("€60.00", "€10.00", 50), viewModel.billingPrices.value)

        viewModel.onObtainBillingPriceSuccess("not a currency", 10.0, 60.0)
        assertEquals(ProFeaturesListViewModel.BillingPrices("$99.99", "$9.99", 17), viewModel.billingPrices.value)
    }
}
