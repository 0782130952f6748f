/*
 * Drives subscription purchases through the Play Billing client for a monthly SKU and an annual
 * SKU. The constructor builds the client with this object as both listeners and starts the
 * connection. When setup succeeds, onBillingSetupFinished asks for SKU details asynchronously and
 * loads owned purchases synchronously. Price lookups and launchPurchaseFlow read the skuDetailsMap
 * that the details response fills, so until that response arrives, prices fall back and the
 * purchase flow does nothing. launchPurchaseFlow records selectedSku, which onPurchasesUpdated
 * later writes to preferences next to the purchase token and passes on to registration or the
 * subscription service.
 */
package com.server.auditor.ssh.client.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.navigation.auth.RegistrationArgs;
import com.server.auditor.ssh.client.navigation.updater.ThanksForSubscribing;
import com.server.auditor.ssh.client.synchronization.SubscriptionNotRestoredEvent;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionBillingManager implements PurchasesUpdatedListener, BillingClientStateListener, BillingProvider {
    /**
     * The listener may be null; every call through it is guarded, and setListener may replace it
     * at any time.
     */
    private BillingCallback listener;

    private final Activity activity;
    /**
     * Keyed by SKU id. It is filled only by an OK details response and read by getPrice,
     * getPriceInfo and launchPurchaseFlow.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private final BillingClient billingClient;
    /**
     * Replaced with a fresh copy by each purchase query, so it reflects the latest query, not a
     * running history.
     */
    private List<Purchase> purchases = new ArrayList<>();
    /**
     * Starts as the annual id. Only launchPurchaseFlow changes it. It is the fallback answer of
     * getActiveSku and the SKU stored with a completed purchase.
     */
    private String selectedSku = "annual_v5_99.00";

    SubscriptionBillingManager(Activity activity) {
        this.activity = activity;
        // billingClient is assigned before startConnection is called. This matters because
        // onBillingSetupFinished, which the connection triggers, queries features through this
        // field.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(SubscriptionBillingManager.this)
                .enablePendingPurchases()
                .build();

        //start the connection after initializing the billing client
        billingClient.startConnection(this);
    }

    SubscriptionBillingManager(Activity activity, BillingCallback billingCallback) {
        this.activity = activity;
        // The listener is set before the connection starts, so a details response that arrives
        // early can already reach onSkuDetailsLoaded.
        this.listener = billingCallback;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(SubscriptionBillingManager.this)
                .enablePendingPurchases()
                .build();

        //start the connection after initializing the billing client
        billingClient.startConnection(this);
    }

    private void querySkuDetails() {
        // Only these two ids are requested, and they are the only keys that getPrice, getPriceInfo
        // and launchPurchaseFlow ever look up.
        List<String> skuIds = new ArrayList<>();
        skuIds.add("monthly_v5_9.99");
        skuIds.add("annual_v5_99.00");

        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder.setSkusList(skuIds).setType(BillingClient.SkuType.SUBS);

        // The response comes back later on the library's callback through onSkuDetailsResponse,
        // not before this method returns.
        billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), this::onSkuDetailsResponse);
    }

    private void handleSkuDetails(BillingResult billingResult,
                                  List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
        // A null list leaves the map as it was, even when the response code is OK.
        if (skuDetailsList == null) {
            return;
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The map is cleared before it is refilled, so ids missing from a newer response stop
            // being offered. A non-OK response keeps the earlier entries.
            skuDetailsMap.clear();
            for (SkuDetails skuDetails : skuDetailsList) {
                skuDetailsMap.put(skuDetails.getSku(), skuDetails);
            }
            if (listener != null) {
                listener.onSkuDetailsLoaded();
            }
        }
    }

    /**
     * Reads owned subscriptions with the synchronous queryPurchases. Clearing first means a null
     * list leaves purchases empty instead of holding stale entries.
     */
    private void loadPurchases() {
        Purchase.PurchasesResult purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        this.purchases.clear();
        if (purchases.getPurchasesList() != null) {
            this.purchases = new ArrayList<>(purchases.getPurchasesList());
        }
    }

    /**
     * Runs the same fresh query as loadPurchases. With more than one purchase it returns the
     * annual id if any purchase's first SKU is annual; otherwise it falls through to selectedSku.
     * With exactly one purchase it returns that purchase's first SKU, and with none it returns
     * selectedSku. For example, [monthly, annual] gives "annual_v5_99.00", while [monthly,
     * monthly] gives selectedSku. Only index 0 of each purchase's SKU list is examined.
     */
    @Override
    public String getActiveSku() {
        Purchase.PurchasesResult purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        this.purchases.clear();
        if (purchases.getPurchasesList() != null) {
            this.purchases = new ArrayList<>(purchases.getPurchasesList());
        }

        if (this.purchases.size() > 1) {
            for (Purchase p : this.purchases) {
                if (p.getSkus().get(0).equals("annual_v5_99.00")) {
                    return p.getSkus().get(0);
                }
            }
        } else {
            for (Purchase p : this.purchases) {
                return p.getSkus().get(0);
            }
        }
        return selectedSku;
    }

    @Override
    public void setListener(@Nullable BillingCallback billingCallback) {
        listener = billingCallback;
    }

    @Override
    public boolean isSubscriptionSupported() {
        // isReady is checked first, so a client that is not connected returns false without a
        // feature query.
        return billingClient.isReady() &&
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        .getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public boolean supportsPurchases() {
        return true;
    }

    @Nullable
    @Override
    public String getToken() {
        // Re-queries purchases and returns the token of the first one, or an empty string when
        // there are none. The ITEM_ALREADY_OWNED branch relies on that empty string to stop early.
        Purchase.PurchasesResult purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        this.purchases.clear();
        if (purchases.getPurchasesList() != null) {
            this.purchases = new ArrayList<>(purchases.getPurchasesList());
        }
        for (Purchase p : this.purchases) {
            return p.getPurchaseToken();
        }
        return "";
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        // Catalogue and purchase loading happen only when setup is OK and subscriptions are
        // supported. On any other result, the map and the purchase list stay empty.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                &&
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        .getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //subscription is supported
            querySkuDetails();
            // loadPurchases finishes before this method returns, while the SKU details from the
            // call above may arrive afterwards.
            loadPurchases();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // Failure codes are grouped into four analytics categories. Only OK and ITEM_ALREADY_OWNED
        // change any app state.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                AnalyticsTracker.getInstance()
                        .trackBillingIssue(AnalyticsEvents.BillingIssue.CONNECTION_ISSUE);
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                AnalyticsTracker.getInstance()
                        .trackBillingIssue(AnalyticsEvents.BillingIssue.ITEM_ISSUE);
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                AnalyticsTracker.getInstance()
                        .trackBillingIssue(AnalyticsEvents.BillingIssue.BILLING_ISSUE);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                AnalyticsTracker.getInstance()
                        .trackBillingIssue(AnalyticsEvents.BillingIssue.ERROR);
                break;
            // Counted as an item issue and then handled as a purchase the user already owns. If no
            // owned purchase has a token, the method returns before notifying, storing anything or
            // navigating.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                AnalyticsTracker.getInstance()
                        .trackBillingIssue(AnalyticsEvents.BillingIssue.ITEM_ISSUE);

                String token = getToken();
                if (TextUtils.isEmpty(token)) return;

                if (listener != null) {
                    listener.onPurchaseCompleted();
                }

                // The token and the SKU go to the keys "sa_pro_purchase_tooken" and
                // "sa_pro_subscription_sku" in two separate apply calls. The SKU stored is
                // selectedSku, not a value read from the purchase.
                SharedPreferences preferences = AppSettings.getInstance().getPreferences();
                preferences
                        .edit()
                        .putString("sa_pro_purchase_tooken", token)
                        .apply();

                preferences
                        .edit()
                        .putString("sa_pro_subscription_sku", selectedSku)
                        .apply();

                // Opens LoginActivity with the registration action and registration arguments as
                // extras, after posting SubscriptionNotRestoredEvent on the event bus.
                Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);

                intent.setAction("registrationFlowAction");

                RegistrationArgs registrationArgs = new RegistrationArgs.RegistrationArgsBuilder()
                        .setFeatureType(113)
                        .setNeedTrialAccount(false)
                        .build();

                intent.putExtras(registrationArgs.toBundle());

                EventBusProvider.get().post(new SubscriptionNotRestoredEvent("Error code 7"));

                activity.startActivity(intent);
                break;
            case BillingClient.BillingResponseCode.OK:
                // Nothing happens for a null list. Every step below runs once per purchase, so a
                // list of two purchases stores twice, starts ThanksForSubscribing twice and
                // notifies the listener twice.
                if (list != null) {
                    for (Purchase p : list) {
                        String json = p.getOriginalJson();
                        Gson gson = new Gson();
                        // The purchase's JSON is parsed only to read its token. The SKU stored
                        // beside it is selectedSku, the one chosen in launchPurchaseFlow.
                        PurchaseInfo purchaseInfo = gson.fromJson(json, PurchaseInfo.class);
                        AppSettings.getInstance().getPreferences().edit().putString("sa_pro_purchase_tooken",
                                purchaseInfo.getPurchaseToken()).putString("sa_pro_subscription_sku",
                                selectedSku).apply();

                        // The server is told about the subscription only for a logged-in user.
                        // Otherwise the token waits in preferences.
                        if (AppSettings.getInstance().isLoggedIn()) {
                            App.getInstance().getSubscriptionService().updateSubscription(activity, purchaseInfo.getPurchaseToken(), selectedSku);
                        }
                        // The purchased flag is set only when the host is a FragmentActivity. The
                        // view model is scoped to that activity.
                        if (activity instanceof FragmentActivity) {
                            BillingStateViewModel billingStateViewModel = new ViewModelProvider(
                                    (FragmentActivity) activity).get(BillingStateViewModel.class
                            );

                            billingStateViewModel.getSubscriptionPurchased().setValue(true);
                        }

                        ThanksForSubscribing.start(activity);
                        if (listener != null) {
                            listener.onPurchaseCompleted();
                        }
                    }
                }
                break;
            // After tracking, control falls into default, which only breaks.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                AnalyticsTracker.getInstance()
                        .trackBillingIssue(AnalyticsEvents.BillingIssue.USER_CANCELED);
            default:
                break;
        }

    }

    @Override
    public boolean isInitialized() {
        // Reports false until the connection has been set up.
        return billingClient.isReady();
    }

    /**
     * This is the method-reference target passed by querySkuDetails; it simply forwards to
     * handleSkuDetails.
     */
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                     @Nullable List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
        handleSkuDetails(billingResult, skuDetailsList);
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onDestroy() {
    }

    @Nullable
    @Override
    public String getPrice(String subscriptionType) {
        // Re-parses the SKU's original JSON into TermiusSkuDetails to read its "price" string. An
        // unknown type or a SKU not yet loaded gives an empty string, and a null subscriptionType
        // throws NullPointerException from the String switch.
        Gson gson = new Gson();
        TermiusSkuDetails details= null;
        switch (subscriptionType) {
            case "monthly":
                SkuDetails monthlyDetails = skuDetailsMap.get("monthly_v5_9.99");
                details = monthlyDetails != null ?
                        gson.fromJson(monthlyDetails.getOriginalJson(), TermiusSkuDetails.class) : null;
                break;
            case "yearly":
                SkuDetails yearlyDetails = skuDetailsMap.get("annual_v5_99.00");
                details = yearlyDetails != null ?
                        gson.fromJson(yearlyDetails.getOriginalJson(), TermiusSkuDetails.class) : null;
                break;
        }
        return details != null ? details.getPrice() : "";
    }

    @Override
    public void launchPurchaseFlow(String subscriptionType) {
        // When the client is not ready, the call returns without launching a flow or changing
        // selectedSku.
        if (billingClient.isReady()) {
            SkuDetails skuDetails;
            switch (subscriptionType) {
                case "monthly":
                    // selectedSku changes even when the details are missing, so a later purchase
                    // callback stores this SKU although no flow was launched.
                    selectedSku = "monthly_v5_9.99";
                    skuDetails = skuDetailsMap.get("monthly_v5_9.99");
                    if (skuDetails != null) {
                        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                        billingClient.launchBillingFlow(activity, params);
                    }
                    break;
                // Any type other than "monthly" or "yearly" leaves selectedSku unchanged and
                // launches no flow.
                case "yearly":
                    selectedSku = "annual_v5_99.00";
                    skuDetails = skuDetailsMap.get("annual_v5_99.00");
                    if (skuDetails != null) {
                        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                        billingClient.launchBillingFlow(activity, params);
                    }
                    break;

            }
        }
    }

    @Override
    public ProductPrice getPriceInfo(String subscriptionType) {
        SkuDetails details = null;

        switch (subscriptionType) {
            case "monthly":
                details = skuDetailsMap.get("monthly_v5_9.99");
                break;
            case "yearly":
                details = skuDetailsMap.get("annual_v5_99.00");
                break;
        }

        ProductPrice productPrice = null;
        if (details != null) {
            String currencyCode = details.getPriceCurrencyCode();
            // The cast happens before the division, so fractions survive. For example, 99000000
            // micros becomes 99.0 and 9990000 becomes about 9.99.
            float price =  (float) details.getPriceAmountMicros() / 1_000_000;
            String iconUrl = details.getIconUrl();

            productPrice = new ProductPrice(
                    currencyCode,
                    price,
                    iconUrl
            );
        }

        // An unknown type or SKU details that have not loaded yet produce this fixed USD 59.88
        // price with an empty icon URL, never a null result.
        if(productPrice == null) {
            productPrice = new ProductPrice(
                    "USD",
                    59.88f,
                    ""
            );
        }

        return productPrice;
    }
}
