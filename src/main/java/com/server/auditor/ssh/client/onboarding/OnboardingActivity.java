/*
 * Shows an onboarding page for one feature, chosen by the static requestCode, and then offers
 * either account creation or a monthly or yearly subscription, depending on the account state.
 * onCreate looks up views and fills the feature page through the presenter, which calls back
 * bindOnboardingPage. It then watches account status to pick between the create-account and
 * subscribe panels, and sets up billing last. Billing callbacks fill in the price buttons and
 * close the screen after a purchase, while a restored-subscription event closes it with RESULT_OK.
 * Registration runs in LoginActivity through an activity result launcher whose result code decides
 * whether this screen finishes.
 */
package com.server.auditor.ssh.client.onboarding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import logging.log.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.interactor.TrialManager;
import com.server.auditor.ssh.client.app.interactor.UserAccountInteractorImpl;
import com.server.auditor.ssh.client.billing.BillingCallback;
import com.server.auditor.ssh.client.billing.SubscriptionBilling;
import com.server.auditor.ssh.client.fragments.PurchaseProPlanOverviewArgs;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.interactors.OnboardingPresenter;
import com.server.auditor.ssh.client.models.FreeAccount;
import com.server.auditor.ssh.client.models.PremiumAccount;
import com.server.auditor.ssh.client.models.TrialAccount;
import com.server.auditor.ssh.client.models.UserAccount;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;
import com.server.auditor.ssh.client.navigation.auth.RegistrationArgs;
import com.server.auditor.ssh.client.repositories.OnboardingInteractor;
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.SnackbarUtils;
import com.server.auditor.ssh.client.utils.ToolbarTinter;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;

import org.greenrobot.eventbus.Subscribe;

public class OnboardingActivity extends TransparentStatusBarActivity implements SubscriptionBilling.SubscriptionUpdateListener, BillingCallback, OnboardingPresenter.OnboardingPresenterView {

    /**
     * Static, so every instance shares it: startForResult writes the feature type here before
     * launching, and setupFeatureItem and openRegistration read it back. A screen therefore shows
     * the feature from the most recent launch.
     */
    public static int requestCode;
    /**
     * The presenter holds this activity as its view; loadOnboardingContent leads back into
     * bindOnboardingPage.
     */
    private final OnboardingPresenter presenter = new OnboardingPresenter(this, new OnboardingInteractor());

    /**
     * Set only by bindOnboardingPage. openPurchasePlanOverview calls name() on it, so a page must
     * be bound before the full-features row is clicked.
     */
    private AnalyticsEvents.PlanSource currentPlan;
    /**
     * mapSkuToPlan returns this value for any product id it does not match exactly;
     * restorePurchase compares against it to call subscribe() instead of buying a named plan.
     */
    private final String noPlanMarker = "old";

    private FrameLayout featureInfoContainer;
    private ConstraintLayout createAccountLayout;
    private ConstraintLayout subscribeLayout;
    private MaterialButton monthlyButton;
    private MaterialButton yearlyButton;
    private MaterialButton restoreButton;
    private TextView saveTitle;

    /**
     * Passes each emitted account to onSubscriptionChanged, which picks the visible panel.
     */
    private final Observer<UserAccount> stateObserver = new SubscriptionStateObserver(this);
    private SubscriptionBilling billingManager;

    /**
     * Registered while the object is being constructed, which is before onCreate, as
     * registerForActivityResult requires. Results arrive through ActivityResultListener in
     * onRegistrationActivityResult.
     */
    private final ActivityResultLauncher<Intent> registrationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this));

    @SuppressLint("SourceLockedOrientationActivity")
    private void enforcePortraitIfPhone() {
        Resources resources = getResources();
        boolean portraitOnly = resources.getBoolean(R.bool.portrait_only);
        if (portraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Opens the purchase overview flow in NavigationRouterActivity, passing the enum name of the
     * bound plan source as the argument.
     */
    private void openPurchasePlanOverview() {
        Intent intent = new Intent(this, NavigationRouterActivity.class);
        PurchaseProPlanOverviewArgs args = new PurchaseProPlanOverviewArgs.Builder(currentPlan.name()).build();
        Bundle bundle = args.toBundle();
        intent.setAction("purchasePlanOverviewFlow");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts LoginActivity in its registration flow with the feature type from requestCode and a
     * request for a trial account. The result returns through registrationLauncher to
     * handleTrialResult.
     */
    private void openRegistration() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setAction("registrationFlowAction");
        RegistrationArgs args = new RegistrationArgs.RegistrationArgsBuilder()
                .setFeatureType(requestCode)
                .setNeedTrialAccount(true)
                .build();
        intent.putExtras(args.toBundle());
        registrationLauncher.launch(intent);
    }

    /**
     * RESULT_OK (-1) stores the trial-gifted flag and then finishes; code 1 only finishes; code 2
     * marks onboarding as skipped and then finishes. Any other code, including RESULT_CANCELED
     * (0), leaves this screen open.
     */
    private void handleTrialResult(int resultCode) {
        switch (resultCode) {
            case RESULT_OK: {
                SharedPreferences preferences = AppSettings.getInstance().getPreferences();
                SharedPreferences.Editor editor = preferences.edit();
                // apply() writes asynchronously, so the finish() that follows does not wait for
                // the write to reach disk.
                editor.putBoolean("key_3.0.0v_trial_gifted", true).apply();
                finish();
                break;
            }
            case 1: {
                finish();
                break;
            }
            case 2: {
                AppSettings.getInstance().setOnboardingSkipped(true);
                finish();
                break;
            }

        }
    }

    public void onCreateAccountClick(View view) {
        launchRegistration(view);
    }

    /**
     * Both buttons follow the same steps. When billing is ready, there is no stored token and a
     * monthly price is present, the plan named for the clicked button is bought. When a token
     * already exists, a warning is shown and the buttons switch to the subscribed state. In every
     * other case the click does nothing.
     */
    private void onSubscriptionButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.monthly_subscription_button) {
            // Without an initialized billing manager the click is ignored.
            if (billingManager != null && billingManager.isInitialized()) {
                if (TextUtils.isEmpty(billingManager.getToken()) && !TextUtils.isEmpty(billingManager.getPrice("monthly")))
                    billingManager.purchaseSubscription("monthly", AnalyticsEvents.ScreenName.FEATURE_DESCRIPTION_SCREEN);
                else if (!TextUtils.isEmpty(billingManager.getToken())) {
                    SnackbarUtils.Companion.createRedSnackbar(this, subscribeLayout, R.string.subscription_purchased_already, 0)
                            .show();
                    showSubscribedState();
                }
            }
        } else if (id == R.id.yearly_subscription_button) {
            if (billingManager != null && billingManager.isInitialized()) {
                if (TextUtils.isEmpty(billingManager.getToken()) && !TextUtils.isEmpty(billingManager.getPrice("monthly")))
                    billingManager.purchaseSubscription("yearly", AnalyticsEvents.ScreenName.FEATURE_DESCRIPTION_SCREEN);
                else if (!TextUtils.isEmpty(billingManager.getToken())) {
                    SnackbarUtils.Companion.createRedSnackbar(this, subscribeLayout, R.string.subscription_purchased_already, 0)
                            .show();
                    showSubscribedState();
                }
            }
        }
    }

    @Override
    public void onSkuDetailsLoaded() {
        if (billingManager != null && !TextUtils.isEmpty(billingManager.getPrice("yearly"))) {
            String monthlyPriceValue = billingManager.formatPrice("monthly");
            String yearlyPriceValue = billingManager.formatPrice("yearly");
            // Savings text is computed by billing from the two formatted price strings.
            String savePercentText = billingManager.getSavePercentText(monthlyPriceValue, yearlyPriceValue);
            saveTitle.setText(savePercentText);
            String monthlyPlan = getString(R.string.premium_price_plan_button_per_month);
            String yearlyPlan = getString(R.string.premium_price_plan_button_per_year);

            // Each label has two lines: the price at 16dp, then the plan text at 12dp. For
            // example, with a 5-character price, the range [0,5) gets 16dp and [5,end), which
            // covers the newline and the plan text, gets 12dp.
            SpannableStringBuilder monthlySpan = new SpannableStringBuilder();
            monthlySpan.append(monthlyPriceValue).append("\n");
            monthlySpan.setSpan(new AbsoluteSizeSpan(16, true), 0, monthlyPriceValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            monthlySpan.append(monthlyPlan);
            monthlySpan.setSpan(new AbsoluteSizeSpan(12, true), monthlyPriceValue.length(), monthlySpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder yearlySpan = new SpannableStringBuilder();
            yearlySpan.append(yearlyPriceValue).append("\n");
            yearlySpan.setSpan(new AbsoluteSizeSpan(16, true), 0, yearlyPriceValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            yearlySpan.append(yearlyPlan);
            yearlySpan.setSpan(new AbsoluteSizeSpan(12, true), yearlyPriceValue.length(), yearlySpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            monthlyButton.setText(monthlySpan, TextView.BufferType.SPANNABLE);
            yearlyButton.setText(yearlySpan, TextView.BufferType.SPANNABLE);
        }
        yearlyButton.setOnClickListener(new SubscriptionButtonClickListener(this));
        monthlyButton.setOnClickListener(new SubscriptionButtonClickListener(this));
    }

    /**
     * Launches with no action. featureType serves both as the static requestCode and as the
     * request code passed to startActivityForResult.
     */
    public static void start(Activity activity, int featureType) {
        startForResult(activity, null, featureType);
    }

    public static void startForResult(Activity activity, String action, int featureType) {
        Intent intent = new Intent(activity, OnboardingActivity.class);
        // A null or empty action leaves the intent without one.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        OnboardingActivity.requestCode = featureType;
        activity.startActivityForResult(intent, featureType);
    }

    /**
     * Hides the price buttons and the savings title with INVISIBLE, so they keep their layout
     * space. Shows the restore button and wires it to restorePurchase.
     */
    private void showSubscribedState() {
        monthlyButton.setVisibility(View.INVISIBLE);
        yearlyButton.setVisibility(View.INVISIBLE);
        saveTitle.setVisibility(View.INVISIBLE);
        restoreButton.setVisibility(View.VISIBLE);
        restoreButton.setOnClickListener(new RestoreSubscriptionClickListener(this));
    }

    /**
     * Reads the stored token and product id from billing and maps the id to a plan.
     * "monthly_v5_9.99" maps to "monthly", "annual_v5_99.00" maps to "yearly", and any other id
     * maps to "old", which calls subscribe(). A known plan is bought again through
     * purchaseSubscription. A missing token or product id shows the no-subscription snackbar
     * instead.
     */
    private void restorePurchase() {
        if (billingManager != null && billingManager.isInitialized()) {
            String token = billingManager.getToken();
            String productId = billingManager.getSku();
            String screenName = mapSkuToPlan(productId);
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(productId) || screenName == null) {
                SnackbarUtils.Companion.createRedSnackbar(this, subscribeLayout, R.string.no_subscription_found_snackbar, 0)
                        .show();
            } else {
                if (screenName.equals(noPlanMarker)) {
                    billingManager.subscribe();
                } else {
                    billingManager.purchaseSubscription(screenName, AnalyticsEvents.ScreenName.FEATURE_DESCRIPTION_SCREEN);
                }
            }
        }
    }

    /**
     * The arrow icon is replaced only when the app theme value is 0; any other theme keeps the
     * icon from the layout. Runs after the feature item has been added, since the arrow is looked
     * up on the activity.
     */
    private void setupFeatureItem() {
        ImageView iconArrow = findViewById(R.id.right_arrow_icon);
        if (AppSettings.getInstance().getAppTheme() == 0) {
            iconArrow.setImageResource(R.drawable.ic_right_arrow_premium_feature_list_blue);
        }

        // Loads the page for the current feature type; the presenter answers through
        // bindOnboardingPage.
        presenter.loadOnboardingContent(requestCode);
    }

    /**
     * Exact, case-sensitive string matches only; every other id falls through to the default.
     */
    private String mapSkuToPlan(String sku) {
        switch (sku) {
            case "monthly_v5_9.99":
                return "monthly";
            case "annual_v5_99.00":
                return "yearly";
            default:
                return "old";
        }
    }

    /**
     * The toolbar is optional in the layout. The up button shows a close icon with no title, and
     * onSupportNavigateUp treats a tap on it as back.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(this, R.attr.toolbarElementColor));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.close_white);
            actionBar.setTitle(null);
        }
    }

    /**
     * Prices show immediately only if billing is already initialized. Otherwise the buttons keep
     * their layout text until onSkuDetailsLoaded runs again.
     */
    private void initBilling() {
        billingManager = new SubscriptionBilling(this);
        // The callback is set before the initialization check, so product details that load later
        // still reach onSkuDetailsLoaded.
        billingManager.setCallback(this);
        if (billingManager.isInitialized()) {
            onSkuDetailsLoaded();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true to mark the up navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * With a sync account, the panel choice waits for the account status LiveData, observed for
     * this activity's lifecycle. Without one, the create-account panel shows at once.
     */
    private void loadAccountState() {
        if (AppSettings.getInstance().isSyncAccountEnabled()) {
            TrialManager userAccountInteractor = new UserAccountInteractorImpl(
                    AppSettings.getInstance().getKeyValueRepository(),
                    AppSettings.getInstance().getKeyValueStorage(),
                    AppSettings.getInstance(), TrialExpiredListener.INSTANCE);
            userAccountInteractor.getAccountStatus().observe(this, stateObserver);
            userAccountInteractor.dispose();
        } else {
            showCreateAccount();
        }
    }

    /**
     * Shows the create-account panel and hides the subscribe panel. It also replaces the
     * OnboardingClickListener that setupFeatureInfo put on the same button, because a view keeps
     * only one click listener.
     */
    private void showCreateAccount() {
        createAccountLayout.setVisibility(View.VISIBLE);
        subscribeLayout.setVisibility(View.GONE);
        Button createAccountButton = findViewById(R.id.create_account_button);
        createAccountButton.setOnClickListener(new CreateAccountClickListener(this));
    }

    private void showSubscribeLayout() {
        createAccountLayout.setVisibility(View.GONE);
        subscribeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry point through which SubscriptionButtonClickListener reaches the private click
     * handler.
     */
    public static void forwardSubscriptionClick(OnboardingActivity activity, View view) {
        activity.onSubscriptionButtonClick(view);
    }

    /**
     * The feature item is inflated without a parent and added to the container before
     * setupFeatureItem runs. The activity-level findViewById calls that follow only find its views
     * once it is attached.
     */
    private void setupFeatureInfo() {
        this.featureInfoContainer = findViewById(R.id.onboarding_feature_info);
        LayoutInflater inflater = LayoutInflater.from(this);
        View featureItemView = inflater.inflate(R.layout.onboarding_dark_fragment_feature_item, null, false);
        featureInfoContainer.addView(featureItemView);
        setupFeatureItem();
        RelativeLayout overviewNavigationLayout = findViewById(R.id.full_features_layout);
        AppSettings appSettings = AppSettings.getInstance();
        // Premium users open the premium features list; all other users open the purchase plan
        // overview.
        if (appSettings.isPremiumUser()) {
            overviewNavigationLayout.setOnClickListener(PremiumFeaturesClickListener.INSTANCE);
        } else {
            overviewNavigationLayout.setOnClickListener(new FullFeaturesClickListener(this));
        }
        Button button = findViewById(R.id.create_account_button);
        // showCreateAccount may later replace this listener on the same button.
        button.setOnClickListener(new OnboardingClickListener(this));
    }

    @Override
    public void bindOnboardingPage(OnboardingData content) {
        TextView titleView = findViewById(R.id.onboarding_title);
        TextView description = findViewById(R.id.onboarding_description);
        SimpleDraweeView imageView = findViewById(R.id.onboarding_image);

        String title = getString(content.getTitle());
        String desc = getString(content.getDescription());

        titleView.setText(title);
        description.setText(desc);
        currentPlan = content.getPlanSource();

        if (content.isAttrImage()) {
            imageView.setActualImageResource(AppThemeUtils.resolveThemeAttrResourceId(imageView.getContext(), content.getImageResId()));
        } else {
            imageView.setActualImageResource(content.getImageResId());
        }
    }

    /**
     * Views must be looked up before setupFeatureInfo and loadAccountState use them. Billing goes
     * last so that onSkuDetailsLoaded finds the buttons and saveTitle already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        enforcePortraitIfPhone();
        setContentView(R.layout.activity_onboarding);
        setupToolbar();

        ImageView imageView = findViewById(R.id.bottom_center_image);
        ImageView imageViewCenter = findViewById(R.id.bottom_center_image_icon);
        AppSettings appSettings = AppSettings.getInstance();

        // A theme value of 0 selects the dark device image for both image views; every other value
        // selects the regular image.
        if (appSettings.getAppTheme() == 0) {
            imageView.setImageResource(R.drawable.ic_updated_devices_dark);
            imageViewCenter.setImageResource(R.drawable.ic_updated_devices_dark);
        } else {
            imageView.setImageResource(R.drawable.ic_updated_devices);
            imageViewCenter.setImageResource(R.drawable.ic_updated_devices);
        }

        this.createAccountLayout = findViewById(R.id.dark_create_account_layout);
        this.subscribeLayout = findViewById(R.id.dark_subscribe_layout);

        monthlyButton = findViewById(R.id.monthly_subscription_button);
        yearlyButton = findViewById(R.id.yearly_subscription_button);
        restoreButton = findViewById(R.id.restore_subscription_button);
        saveTitle = findViewById(R.id.save_title);

        // setupFeatureInfo must run before loadAccountState, so that showCreateAccount's listener
        // replaces the one set during feature setup rather than being replaced by it.
        setupFeatureInfo();
        loadAccountState();
        initBilling();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // billingManager is always assigned in onCreate before onStart runs; this register call is
        // paired with unregister in onStop.
        billingManager.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        billingManager.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to billing only when it is initialized; otherwise they are dropped
        // after the superclass has handled them.
        super.onActivityResult(requestCode, resultCode, data);

        if (billingManager != null && billingManager.isInitialized()) {
            billingManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPurchaseCompleted() {
        // Finishes without calling setResult here.
        finish();
    }

    @Override
    @Subscribe
    public void onSubscriptionUpdated(SubscriptionRestoredEvent event) {
        SharedPreferences preferences = AppSettings.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IS_TRIAL_PROMO_SHOWED", true).apply();
        setResult(RESULT_OK);
        finish();
    }

    public void onFullFeaturesClick(View view) {
        openPurchaseOverview(view);
    }

    private void openPurchaseOverview(@SuppressWarnings("unused") View view) {
        openPurchasePlanOverview();
    }

    public void onRegistrationFinished(View view) {
        finishWithRegistration(view);
    }

    /**
     * Starts registration, then sets RESULT_OK and finishes this activity in the same call.
     */
    private void finishWithRegistration(@SuppressWarnings("unused") View view) {
        openRegistration();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void launchRegistration(@SuppressWarnings("unused") View view) {
        openRegistration();
    }

    /**
     * Entry point from ActivityResultListener; passes the result code to handleTrialResult.
     */
    public void onRegistrationActivityResult(ActivityResult result) {
        onRegistrationResult(result);
    }

    private void onRegistrationResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        handleTrialResult(resultCode);
    }

    /**
     * Entry point from SubscriptionStateObserver.
     */
    public void onSubscriptionChanged(UserAccount it) {
        applySubscriptionState(it);
    }

    /**
     * Trial accounts, free accounts and premium accounts with a negative time to renewal see the
     * subscribe panel; for example, -1 shows the panel. A premium account with zero or more time
     * to renewal is logged and the screen closes. Any other value, including null (which matches
     * no instanceof check), shows the create-account panel.
     */
    private void applySubscriptionState(UserAccount it) {
        if (it instanceof TrialAccount) {
            showSubscribeLayout();
        } else if (it instanceof PremiumAccount) {
            if (((PremiumAccount) it).getTimeToRenewal() < 0L) {
                showSubscribeLayout();
            } else {
                Logger.log("It is not defined to show this screen for premium account.");
                finish();
            }
        } else if (it instanceof FreeAccount) {
            showSubscribeLayout();
        } else {
            showCreateAccount();
        }
    }

    /**
     * Entry point from RestoreSubscriptionClickListener.
     */
    public void onRestoreClick(View view) {
        onRestoreClicked(view);
    }

    private void onRestoreClicked(@SuppressWarnings("unused") View view) {
        restorePurchase();
    }

    /**
     * Nothing to do here when the trial ends: the account state observer shows the subscribe panel.
     */
    public static void handleTrialExpired() {
    }
}
