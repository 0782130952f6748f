/*
 * Drives subscription purchase for one Activity by wrapping a BillingProvider obtained from
 * BillingProviderFactory. A purchase request first tracks the chosen plan. If the provider
 * supports subscriptions, it either passes an existing token and SKU to handlePurchase or checks
 * connectivity asynchronously and, on a positive result, launches the provider's purchase flow. If
 * it does not, a subscription web page opens instead. A finished purchase goes to the subscription
 * service for a logged-in user; otherwise it is stored in preferences and the user is sent into
 * registration.
 */
package com.server.auditor.ssh.client.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.navigation.auth.RegistrationArgs;
import com.server.auditor.ssh.client.synchronization.SubscriptionNotRestoredEvent;
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent;
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import kotlin.Unit;

public class SubscriptionBilling {
    /**
     * Used for toasts, dialogs and started activities, and, when it is a FragmentActivity, to
     * reach the activity-scoped view model.
     */
    private final Activity activity;
    private final BillingProvider subscriptionProvider;

    public SubscriptionBilling(Activity activity) {
        this.subscriptionProvider = BillingProviderFactory.create(activity);
        this.activity = activity;
    }

    public SubscriptionBilling(Activity activity, BillingCallback billingCallback) {
        this.subscriptionProvider = BillingProviderFactory.createWithCallback(activity, billingCallback);
        this.activity = activity;
    }

    /**
     * A logged-in user's token and SKU go straight to the subscription service and nothing else
     * happens. Otherwise the view model's purchased flag is set so its observers see the purchase,
     * and the token and SKU are written with apply(), which updates the in-memory preferences at
     * once and saves to disk in the background. The login screen then opens in its registration
     * flow with trial accounts turned off.
     */
    private void handlePurchase(String purchaseToken, String subscriptionId) {
        if (AppSettings.getInstance().isLoggedIn()) {
            App.getInstance().getSubscriptionService().updateSubscription(this.activity, purchaseToken, subscriptionId);
            return;
        }
        if (this.activity instanceof FragmentActivity) {
            new ViewModelProvider((FragmentActivity) this.activity).get(BillingStateViewModel.class).getSubscriptionPurchased().setValue(Boolean.TRUE);
        }
        AppSettings.getInstance().getPreferences().edit().putString("sa_pro_purchase_tooken", purchaseToken).putString("sa_pro_subscription_sku", subscriptionId).apply();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.setAction("registrationFlowAction");
        RegistrationArgs args = new RegistrationArgs.RegistrationArgsBuilder()
                .setFeatureType(113)
                .setNeedTrialAccount(false)
                .build();
        intent.putExtras(args.toBundle());
        this.activity.startActivity(intent);
    }

    private void requestMonthlyPurchase() {
        AsyncOnlineChecker.checkOnline(new SubscriptionPurchaseCallback(this));
    }

    private void requestYearlyPurchase() {
        AsyncOnlineChecker.checkOnline(new YearlySubscriptionPurchaseCallback(this));
    }

    /**
     * Only the exact strings yearly and monthly start a purchase; any other period, including
     * other capitalisation, does nothing. Both paths wait for the asynchronous online check, and
     * the purchase flow starts only from its callback.
     */
    private void purchasePlan(String period) {
        if (period.equals("yearly"))
            requestYearlyPurchase();
        else if (period.equals("monthly"))
            requestMonthlyPurchase();
    }

    private void restorePurchase() {
        // Requires an initialised provider; when both a token and a SKU are present, the existing
        // purchase goes to handlePurchase instead of a new purchase being made.
        if (this.subscriptionProvider.isInitialized() && !TextUtils.isEmpty(this.subscriptionProvider.getToken()) && !TextUtils.isEmpty(this.subscriptionProvider.getActiveSku()))
            handlePurchase(this.subscriptionProvider.getToken(), this.subscriptionProvider.getActiveSku());
        else if (this.subscriptionProvider.isInitialized() && TextUtils.isEmpty(this.subscriptionProvider.getToken()))
            purchasePlan("yearly");
    }

    /**
     * Both general purchase support and subscription support must hold; otherwise callers fall
     * back to the web page.
     */
    private boolean canPurchase() {
        return this.subscriptionProvider.supportsPurchases() && this.subscriptionProvider.isSubscriptionSupported();
    }

    /**
     * Receives the online check's result: true launches the monthly flow, and false shows a toast
     * with no flow started. The returned Unit is always null, and onMonthlyResult does not use it.
     */
    private Unit onMonthlyProductChecked(Boolean available) {
        if (available) {
            this.subscriptionProvider.launchPurchaseFlow("monthly");
            return null;
        }
        showToast(this.activity.getString(R.string.toast_internet_available));
        return null;
    }

    private Unit onYearlyProductChecked(Boolean available) {
        if (available) {
            this.subscriptionProvider.launchPurchaseFlow("yearly");
            return null;
        }
        showToast(this.activity.getString(R.string.toast_internet_available));
        return null;
    }

    private void showToast(String message) {
        Toast.makeText(this.activity, message, 1).show();
    }

    public ProductPrice getProduct(String productId) {
        return this.subscriptionProvider.getPriceInfo(productId);
    }

    public String getPrice(String productId) {
        return this.subscriptionProvider.getPrice(productId);
    }

    /**
     * The symbol comes from the currency in the default formatting locale, while the digits use
     * English grouping and a decimal point with the currency symbol blanked out; the two parts are
     * then joined. For example, 1234.5 in USD formats as 1,234.50 and becomes $1,234.50 where the
     * default locale writes the dollar as $. An unknown currency code makes Currency.getInstance
     * throw IllegalArgumentException.
     */
    public String formatPrice(String productId) {
        ProductPrice product = getProduct(productId);
        Currency currency = Currency.getInstance(product.getCurrencyCode());
        String currSymbol = currency.getSymbol(Locale.getDefault(Locale.Category.FORMAT));
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.ENGLISH);
        nf.setCurrency(currency);
        DecimalFormat df = (DecimalFormat) nf;
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        df.setDecimalFormatSymbols(symbols);
        String price = nf.format(product.getAmount());
        return currSymbol + price.trim();
    }

    public String getSku() {
        return this.subscriptionProvider.getActiveSku();
    }

    public String getSavePercentText(String monthly, String yearly) {
        // Keeps only the digits, so the decimal point is dropped: $9.99 gives 999 and $99.00 gives
        // 9900, both scaled by 100. The ratio stays correct only while both prices have the same
        // number of fraction digits.
        String monthlyN = monthly.replaceAll("\\D+", "");
        String yearlyN = yearly.replaceAll("\\D+", "");
        // Worked case: yearly 9900 against monthly 999 gives 100 - 990000/11988, about 17.42,
        // rounded to 17, so the text is SAVE 17%. If either string has no digits, the percentage
        // is left empty and the text is SAVE %.
        if (monthlyN.matches("\\d+") && yearlyN.matches("\\d+"))
            return String.format("SAVE %s%%", SubscriptionUtils.Companion.calculateSavePercent(Double.parseDouble(yearlyN), Double.parseDouble(monthlyN)));
        return String.format("SAVE %s%%", "");
    }

    public String getToken() {
        return this.subscriptionProvider.getToken();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.subscriptionProvider.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean isInitialized() {
        return this.subscriptionProvider != null && this.subscriptionProvider.isInitialized();
    }

    /**
     * Receives the not-restored event only while register has added this object to the bus, and
     * shows the restore error as a toast.
     */
    @Subscribe
    public void onSubscriptionNotUpdated(SubscriptionNotRestoredEvent event) {
        Toast.makeText(this.activity, R.string.error_restore_subscription, 1).show();
    }

    public Unit onMonthlyResult(Boolean res) {
        onMonthlyProductChecked(res);
        return null;
    }

    public Unit onYearlyResult(Boolean res) {
        onYearlyProductChecked(res);
        return null;
    }

    public void release() {
        this.subscriptionProvider.onDestroy();
    }

    /**
     * Both the listener and this object join the bus, and unregister removes both. Until
     * unregister runs, the bus keeps this object, and through it the activity, reachable.
     */
    public void register(SubscriptionUpdateListener listener) {
        EventBusProvider.getBus().register(listener);
        EventBusProvider.getBus().register(this);
    }

    public void subscribe() {
        // Only a stored token and SKU are acted on here; with neither present, nothing is bought.
        if (canPurchase()) {
            if (!TextUtils.isEmpty(this.subscriptionProvider.getToken()) && !TextUtils.isEmpty(this.subscriptionProvider.getActiveSku()))
                restorePurchase();
        } else {
            // Without billing support the subscription page opens in a browser; if no app can
            // handle the view intent, a dialog shows the page address instead.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://www.sshclient.example/subscription"));
            if (intent.resolveActivity(this.activity.getPackageManager()) != null)
                this.activity.startActivity(intent);
            else
                new AlertDialog.Builder(this.activity)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage("https://www.sshclient.example/subscription")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
        }
    }

    public void purchaseSubscription(String period, AnalyticsEvents.ScreenName screenName) {
        // Analytics records the chosen period before any purchase step, even when the purchase
        // later falls back to the browser; other period strings are not tracked.
        if (period.equals("yearly"))
            AnalyticsTracker.getInstance().trackPlanSelected(AnalyticsEvents.SubscriptionPeriod.YEARLY, screenName);
        else if (period.equals("monthly"))
            AnalyticsTracker.getInstance().trackPlanSelected(AnalyticsEvents.SubscriptionPeriod.MONTHLY, screenName);
        if (canPurchase()) {
            // An existing token and SKU take priority over the requested period, so a user with a
            // stored purchase is never sent into a new purchase flow here.
            if (!TextUtils.isEmpty(this.subscriptionProvider.getToken()) && !TextUtils.isEmpty(this.subscriptionProvider.getActiveSku()))
                restorePurchase();
            else
                purchasePlan(period);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://www.sshclient.example/subscription"));
            if (intent.resolveActivity(this.activity.getPackageManager()) != null)
                this.activity.startActivity(intent);
            else
                new AlertDialog.Builder(this.activity)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage("https://www.sshclient.example/subscription")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
        }
    }

    public void setCallback(BillingCallback subscriptionCallback) {
        this.subscriptionProvider.setListener(subscriptionCallback);
    }

    public void unregister(SubscriptionUpdateListener listener) {
        EventBusProvider.getBus().unregister(listener);
        EventBusProvider.getBus().unregister(this);
    }

    public interface SubscriptionUpdateListener {
        @Subscribe
        void onSubscriptionUpdated(SubscriptionRestoredEvent event);
    }
}
