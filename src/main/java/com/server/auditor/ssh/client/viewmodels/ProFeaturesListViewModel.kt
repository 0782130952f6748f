/*
 * Holds what the premium features screen shows: the account status from the user account
 * interactor, the subscription prices once billing reports them, and a fixed list of features.
 * Prices arrive through onObtainBillingPriceSuccess. When billing fails, or names a currency that
 * Currency does not know, the fixed US dollar prices of onObtainBillingPriceFailed are used
 * instead.
 */
package com.server.auditor.ssh.client.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.interactor.UserAccountInteractorImpl
import com.server.auditor.ssh.client.billing.SubscriptionUtils
import com.server.auditor.ssh.client.models.UserAccount
import com.server.auditor.ssh.client.navigation.FeatureListAdapter.FeatureItem
import java.util.Currency
import java.util.Locale

/**
 * The premium features list: the account's type, the plans' prices and the features that Pro
 * adds.
 */
class ProFeaturesListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both prices are display strings with the currency symbol in front. discount comes from
     * SubscriptionUtils.calculateSavePercent applied to the yearly and monthly amounts.
     */
    data class BillingPrices(val yearlyPrice: String?, val monthlyPrice: String?, val discount: Int)

    private val settings = AppSettings.getInstance()
    private val accountInteractor =
        UserAccountInteractorImpl(settings.insensitiveKeyValueRepository, settings.keyValueStorage, settings) {}

    val userAccountType: LiveData<UserAccount> = accountInteractor.getAccountStatus()

    private val billingPricesData = MutableLiveData<BillingPrices>()
    val billingPrices: LiveData<BillingPrices> = billingPricesData

    /**
     * Built once from string resources when the view model is created: a header item followed by
     * four feature items.
     */
    val features: LiveData<List<FeatureItem>> = MutableLiveData(
        listOf(
            FeatureItem.createWithText(application.getString(R.string.premium_features_header)),
            feature(R.string.premium_feature_sync_title, R.string.premium_feature_sync_subtitle),
            feature(R.string.premium_feature_sftp_title, R.string.premium_feature_sftp_subtitle),
            feature(R.string.premium_feature_snippets_title, R.string.premium_feature_snippets_subtitle),
            feature(R.string.premium_feature_chaining_title, R.string.premium_feature_chaining_subtitle)
        )
    )

    private fun feature(title: Int, subtitle: Int) = FeatureItem.createWithDetails(
        getApplication<Application>().getString(title), getApplication<Application>().getString(subtitle), true
    )

    /** Shows the billing prices in the currency that billing names, with the yearly saving. */
    fun onObtainBillingPriceSuccess(currencyCode: String, monthlyPrice: Double, yearlyPrice: Double) {
        // Currency.getInstance throws IllegalArgumentException for a code it does not know, and
        // the catch then sends the call to the fallback prices.
        try {
            val locale = Locale.getDefault(Locale.Category.FORMAT)
            val currency = Currency.getInstance(currencyCode)
            val format = SubscriptionUtils.Companion.createCurrencyFormat(currency, locale)
            // The symbol is taken for the format locale and put in front of each trimmed number,
            // so the yearly string for 99.99 starts with that symbol.
            val symbol = currency.getSymbol(locale)
            billingPricesData.value = BillingPrices(
                symbol + format.format(yearlyPrice).trim(),
                symbol + format.format(monthlyPrice).trim(),
                SubscriptionUtils.Companion.calculateSavePercent(yearlyPrice, monthlyPrice)
            )
        } catch (e: IllegalArgumentException) {
            onObtainBillingPriceFailed()
        }
    }

    /** Without billing prices the list shows the plans' list prices. */
    fun onObtainBillingPriceFailed() {
        // USD is an ISO currency code that Currency knows, so this call does not fall back here a
        // second time.
        onObtainBillingPriceSuccess("USD", 9.99, 99.99)
    }
}
