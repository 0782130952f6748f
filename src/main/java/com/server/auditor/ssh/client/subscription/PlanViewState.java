/*
 * Records every call the presenter makes on the plan screen and forwards it to each attached view,
 * so a view that attaches later can be brought up to date. Each interface method wraps its
 * arguments in a matching inner command and hands it to the inherited viewCommands queue via
 * beforeApply. It then calls the same method on every view in views, and finally calls afterApply.
 * Label, visibility, list and init commands use AddToEndSingleStrategy, so only the newest command
 * of each class stays queued and is replayed. Purchase, restore, alert, fetch, navigation and
 * close commands use OneExecutionStateStrategy, so they are delivered once and then dropped.
 */
package com.server.auditor.ssh.client.subscription;

import java.util.List;

import com.server.auditor.ssh.client.ui.FeatureItem;
import com.server.auditor.ssh.client.ui.PlanOverview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Both the command queue (viewCommands) and the set of attached views (views) are inherited from
 * MvpViewState and shared by every method below. The command queue is what Moxy replays, through
 * each command's apply, to a view that attaches after a call was made.
 */
public class PlanViewState extends MvpViewState<com.server.auditor.ssh.client.subscription.PlanView> implements com.server.auditor.ssh.client.subscription.PlanView {

    /**
     * Live views get the flag at once; the queue keeps only the latest visibility command.
     * Example: true then false while detached leaves just the false command, so an attaching view
     * sees only false.
     */
    @Override
    public void setFooterCardVisible(boolean mIsFooterCardVisible) {
        UpdateFooterCardVisibilityCommand updateFooterCardVisibilityCommand = new UpdateFooterCardVisibilityCommand(mIsFooterCardVisible);
        // The command is queued before the view check so it is recorded even when no view is
        // attached; reversing these steps would lose state while the screen is detached.
        viewCommands.beforeApply(updateFooterCardVisibilityCommand);

        // With no attached views the method stops here and skips afterApply, so the command stays
        // in the queue until a view attaches and receives it.
        if (hasNotView()) return;

        // Each attached view is called directly here rather than through the command's apply;
        // apply is used when the queue is replayed to an attaching view.
        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setFooterCardVisible(mIsFooterCardVisible);
        }

        // afterApply lets the strategy tidy the queue once the views have the call; the
        // AddToEndSingleStrategy used here keeps the command, while one-shot strategies remove
        // theirs at this step.
        viewCommands.afterApply(updateFooterCardVisibilityCommand);
    }

    /**
     * The label text and the localized price travel in one command, so a later call replaces both
     * together and a replay never mixes a new label with an old price.
     */
    @Override
    public void setStaticAnnuallyPriceLabel(String annuallyPriceLabel, String localizedPrice) {
        UpdateStaticAnnuallyPriceLabelCommand updateStaticAnnuallyPriceLabelCommand = new UpdateStaticAnnuallyPriceLabelCommand(annuallyPriceLabel, localizedPrice);
        viewCommands.beforeApply(updateStaticAnnuallyPriceLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticAnnuallyPriceLabel(annuallyPriceLabel, localizedPrice);
        }

        viewCommands.afterApply(updateStaticAnnuallyPriceLabelCommand);
    }

    /**
     * This horizontal yearly button label has its own command class, separate from the static
     * yearly label. A queued command of one class is never displaced by the other, so both labels
     * are replayed.
     */
    @Override
    public void setStaticHorizontalBuyYearlyButtonLabel(String horizontalBuyYearlyButtonLabel, String localizedPrice) {
        UpdateStaticHorizontalBuyYearlyButtonLabelCommand updateStaticHorizontalBuyYearlyButtonLabelCommand = new UpdateStaticHorizontalBuyYearlyButtonLabelCommand(horizontalBuyYearlyButtonLabel, localizedPrice);
        viewCommands.beforeApply(updateStaticHorizontalBuyYearlyButtonLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticHorizontalBuyYearlyButtonLabel(horizontalBuyYearlyButtonLabel, localizedPrice);
        }

        viewCommands.afterApply(updateStaticHorizontalBuyYearlyButtonLabelCommand);
    }

    /**
     * Closing is one-shot. If no view is attached, the command waits in the queue and closes the
     * first view that attaches. If views are attached, afterApply removes it, so a view attaching
     * later is not closed again.
     */
    @Override
    public void closeScreen() {
        CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
        viewCommands.beforeApply(closeScreenCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(closeScreenCommand);
    }

    /**
     * A newer call replaces the queued footer monthly label and price pair; only the last pair
     * reaches a view that attaches afterwards.
     */
    @Override
    public void setFooterBuyMonthlyButtonLabel(String footerBuyMonthlyButtonLabel, String localizedPrice) {
        UpdateFooterBuyMonthlyButtonLabelCommand updateFooterBuyMonthlyButtonLabelCommand = new UpdateFooterBuyMonthlyButtonLabelCommand(footerBuyMonthlyButtonLabel, localizedPrice);
        viewCommands.beforeApply(updateFooterBuyMonthlyButtonLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setFooterBuyMonthlyButtonLabel(footerBuyMonthlyButtonLabel, localizedPrice);
        }

        viewCommands.afterApply(updateFooterBuyMonthlyButtonLabelCommand);
    }

    /**
     * The percentage is passed on as the raw int with no formatting here. For example,
     * setFooterDiscountLabel(20) queues a command whose discount field is 20, and replay calls
     * setFooterDiscountLabel(20).
     */
    @Override
    public void setFooterDiscountLabel(int discountPercentage) {
        UpdateFooterDiscountLabelCommand updateFooterDiscountLabelCommand = new UpdateFooterDiscountLabelCommand(discountPercentage);
        viewCommands.beforeApply(updateFooterDiscountLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setFooterDiscountLabel(discountPercentage);
        }

        viewCommands.afterApply(updateFooterDiscountLabelCommand);
    }

    /**
     * The horizontal annual price pair has a command class separate from the non-horizontal one. A
     * call here therefore replaces only the previously queued horizontal pair.
     */
    @Override
    public void setStaticHorizontalAnnuallyPriceLabel(String annuallyHorizontalPriceLabel, String localizedPrice) {
        UpdateStaticHorizontalAnnuallyPriceLabelCommand updateStaticHorizontalAnnuallyPriceLabelCommand = new UpdateStaticHorizontalAnnuallyPriceLabelCommand(annuallyHorizontalPriceLabel, localizedPrice);
        viewCommands.beforeApply(updateStaticHorizontalAnnuallyPriceLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticHorizontalAnnuallyPriceLabel(annuallyHorizontalPriceLabel, localizedPrice);
        }

        viewCommands.afterApply(updateStaticHorizontalAnnuallyPriceLabelCommand);
    }

    /**
     * Visibility of the footer discount is queued apart from its value. After replay the view
     * holds both the last percentage and the last visibility, whichever was set first.
     */
    @Override
    public void setFooterDiscountLabelVisible(boolean isFooterDiscountLabelVisible) {
        UpdateFooterDiscountLabelVisibilityCommand updateFooterDiscountLabelVisibilityCommand = new UpdateFooterDiscountLabelVisibilityCommand(isFooterDiscountLabelVisible);
        viewCommands.beforeApply(updateFooterDiscountLabelVisibilityCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setFooterDiscountLabelVisible(isFooterDiscountLabelVisible);
        }

        viewCommands.afterApply(updateFooterDiscountLabelVisibilityCommand);
    }

    /**
     * The annual price shown alongside the feature comparison is kept as one label and price pair,
     * and a newer call replaces both strings.
     */
    @Override
    public void setFeatureComparisonAnnuallyPriceLabel(String featureComparisonAnnuallyPriceLabel, String localizedPrice) {
        UpdateFeatureComparisonAnnuallyPriceLabelCommand updateFeatureComparisonAnnuallyPriceLabelCommand = new UpdateFeatureComparisonAnnuallyPriceLabelCommand(featureComparisonAnnuallyPriceLabel, localizedPrice);
        viewCommands.beforeApply(updateFeatureComparisonAnnuallyPriceLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setFeatureComparisonAnnuallyPriceLabel(featureComparisonAnnuallyPriceLabel, localizedPrice);
        }

        viewCommands.afterApply(updateFeatureComparisonAnnuallyPriceLabelCommand);
    }

    /**
     * Only the latest static discount visibility flag is kept for replay; earlier flags are
     * dropped from the queue as each new one arrives.
     */
    @Override
    public void setStaticDiscountLabelVisible(boolean visibility) {
        UpdateStaticDiscountLabelVisibilityCommand updateStaticDiscountLabelVisibilityCommand = new UpdateStaticDiscountLabelVisibilityCommand(visibility);
        viewCommands.beforeApply(updateStaticDiscountLabelVisibilityCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticDiscountLabelVisible(visibility);
        }

        viewCommands.afterApply(updateStaticDiscountLabelVisibilityCommand);
    }

    /**
     * The monthly purchase request is one-shot. Called while detached, it is delivered once to the
     * next view that attaches; called while attached, it is removed right after the views run it.
     */
    @Override
    public void buyMonthlySubscription() {
        BuyMonthlySubscriptionCommand buyMonthlySubscriptionCommand = new BuyMonthlySubscriptionCommand();
        viewCommands.beforeApply(buyMonthlySubscriptionCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.buyMonthlySubscription();
        }

        viewCommands.afterApply(buyMonthlySubscriptionCommand);
    }

    /**
     * The request to fetch the comparison list is one-shot. If no view is attached, it is queued
     * until the next attach and then removed after one replay.
     */
    @Override
    public void tryToObtainPlanFeatureComparisonList() {
        TryToObtainPlanFeatureComparisonListCommand tryToObtainPlanFeatureComparisonListCommand = new TryToObtainPlanFeatureComparisonListCommand();
        viewCommands.beforeApply(tryToObtainPlanFeatureComparisonListCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.tryToObtainPlanFeatureComparisonList();
        }

        viewCommands.afterApply(tryToObtainPlanFeatureComparisonListCommand);
    }

    /**
     * The alert is one-shot, so it appears once. A view attaching after it was shown does not show
     * it again, because afterApply drops the command.
     */
    @Override
    public void showRestoreRequiredAlert() {
        ShowRestoreRequiredAlertCommand showRestoreRequiredAlertCommand = new ShowRestoreRequiredAlertCommand();
        viewCommands.beforeApply(showRestoreRequiredAlertCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.showRestoreRequiredAlert();
        }

        viewCommands.afterApply(showRestoreRequiredAlertCommand);
    }

    /**
     * The command stores the list reference as passed, not a copy. If the caller later changes
     * that list, a replay to a newly attached view shows the changed contents.
     */
    @Override
    public void setPlanOverviewPages(List<? extends PlanOverview> pages) {
        UpdatePlanOverviewPagesCommand updatePlanOverviewPagesCommand = new UpdatePlanOverviewPagesCommand(pages);
        viewCommands.beforeApply(updatePlanOverviewPagesCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setPlanOverviewPages(pages);
        }

        viewCommands.afterApply(updatePlanOverviewPagesCommand);
    }

    /**
     * The restore error message is one-shot. It is queued only until one delivery happens and is
     * not repeated for views attaching afterwards.
     */
    @Override
    public void showRestoreSubscriptionErrorMessage() {
        ShowRestoreSubscriptionErrorMessageCommand showRestoreSubscriptionErrorMessageCommand = new ShowRestoreSubscriptionErrorMessageCommand();
        viewCommands.beforeApply(showRestoreSubscriptionErrorMessageCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.showRestoreSubscriptionErrorMessage();
        }

        viewCommands.afterApply(showRestoreSubscriptionErrorMessageCommand);
    }

    /**
     * The yearly purchase request follows the same one-shot rule as the monthly one. The two use
     * different command classes, so a pending monthly request does not displace a pending yearly
     * one.
     */
    @Override
    public void buyYearlySubscription() {
        BuyYearlySubscriptionCommand buyYearlySubscriptionCommand = new BuyYearlySubscriptionCommand();
        viewCommands.beforeApply(buyYearlySubscriptionCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.buyYearlySubscription();
        }

        viewCommands.afterApply(buyYearlySubscriptionCommand);
    }

    /**
     * The horizontal monthly button label pair is replaced wholesale by each call; only the newest
     * pair is replayed.
     */
    @Override
    public void setStaticHorizontalBuyMonthlyButtonLabel(String horizontalBuyMonthlyButtonLabel, String localizedPrice) {
        UpdateStaticHorizontalBuyMonthlyButtonLabelCommand updateStaticHorizontalBuyMonthlyButtonLabelCommand = new UpdateStaticHorizontalBuyMonthlyButtonLabelCommand(horizontalBuyMonthlyButtonLabel, localizedPrice);
        viewCommands.beforeApply(updateStaticHorizontalBuyMonthlyButtonLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticHorizontalBuyMonthlyButtonLabel(horizontalBuyMonthlyButtonLabel, localizedPrice);
        }

        viewCommands.afterApply(updateStaticHorizontalBuyMonthlyButtonLabelCommand);
    }

    /**
     * The non-horizontal yearly button label and its price are kept as one replaceable pair,
     * independent of the horizontal and footer yearly labels.
     */
    @Override
    public void setStaticBuyYearlyButtonLabel(String staticBuyYearlyButtonLabel, String localizedPrice) {
        UpdateStaticBuyYearlyButtonLabelCommand updateStaticBuyYearlyButtonLabelCommand = new UpdateStaticBuyYearlyButtonLabelCommand(staticBuyYearlyButtonLabel, localizedPrice);
        viewCommands.beforeApply(updateStaticBuyYearlyButtonLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticBuyYearlyButtonLabel(staticBuyYearlyButtonLabel, localizedPrice);
        }

        viewCommands.afterApply(updateStaticBuyYearlyButtonLabelCommand);
    }

    /**
     * The horizontal discount value is forwarded as an int exactly as given; its visibility is
     * controlled by a separate command.
     */
    @Override
    public void setStaticHorizontalDiscountLabel(int discountLabel) {
        UpdateStaticHorizontalDiscountLabelCommand updateStaticHorizontalDiscountLabelCommand = new UpdateStaticHorizontalDiscountLabelCommand(discountLabel);
        viewCommands.beforeApply(updateStaticHorizontalDiscountLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticHorizontalDiscountLabel(discountLabel);
        }

        viewCommands.afterApply(updateStaticHorizontalDiscountLabelCommand);
    }

    /**
     * Loading progress keeps only its last value. For example, true followed by false before any
     * view attaches means the attaching view gets only false, so it never shows a spinner for
     * finished work.
     */
    @Override
    public void setContentLoadingProgress(boolean visibility) {
        UpdateContentLoadingProgressCommand updateContentLoadingProgressCommand = new UpdateContentLoadingProgressCommand(visibility);
        viewCommands.beforeApply(updateContentLoadingProgressCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setContentLoadingProgress(visibility);
        }

        viewCommands.afterApply(updateContentLoadingProgressCommand);
    }

    /**
     * Init uses AddToEndSingleStrategy, not the one-shot strategy, so its command stays queued
     * after delivery. Each view that attaches later, such as a recreated one, receives initView
     * again during replay.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    /**
     * The static monthly button label pair is replaced on each call, independently of the
     * horizontal and footer monthly labels.
     */
    @Override
    public void setStaticBuyMonthlyButtonLabel(String staticBuyMonthlyButtonLabel, String localizedPrice) {
        UpdateStaticBuyMonthlyButtonLabelCommand updateStaticBuyMonthlyButtonLabelCommand = new UpdateStaticBuyMonthlyButtonLabelCommand(staticBuyMonthlyButtonLabel, localizedPrice);
        viewCommands.beforeApply(updateStaticBuyMonthlyButtonLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticBuyMonthlyButtonLabel(staticBuyMonthlyButtonLabel, localizedPrice);
        }

        viewCommands.afterApply(updateStaticBuyMonthlyButtonLabelCommand);
    }

    /**
     * The footer yearly button label pair keeps only its newest value for replay.
     */
    @Override
    public void setFooterBuyYearlyButtonLabel(String footerBuyYearlyButtonLabel, String localizedPrice) {
        UpdateFooterBuyYearlyButtonLabelCommand updateFooterBuyYearlyButtonLabelCommand = new UpdateFooterBuyYearlyButtonLabelCommand(footerBuyYearlyButtonLabel, localizedPrice);
        viewCommands.beforeApply(updateFooterBuyYearlyButtonLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setFooterBuyYearlyButtonLabel(footerBuyYearlyButtonLabel, localizedPrice);
        }

        viewCommands.afterApply(updateFooterBuyYearlyButtonLabelCommand);
    }

    /**
     * The restore request is one-shot: delivered to the current views, or held until the next
     * attach, then removed from the queue.
     */
    @Override
    public void restoreSubscription() {
        RestoreSubscriptionCommand restoreSubscriptionCommand = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(restoreSubscriptionCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(restoreSubscriptionCommand);
    }

    /**
     * The static discount percentage is forwarded unchanged; a new value replaces the queued one,
     * and its visibility lives in a separate command.
     */
    @Override
    public void setStaticDiscountLabel(int discountPercentage) {
        UpdateStaticDiscountLabelCommand updateStaticDiscountLabelCommand = new UpdateStaticDiscountLabelCommand(discountPercentage);
        viewCommands.beforeApply(updateStaticDiscountLabelCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticDiscountLabel(discountPercentage);
        }

        viewCommands.afterApply(updateStaticDiscountLabelCommand);
    }

    /**
     * Only the most recent visibility of the comparison list is retained, separate from the queued
     * list contents.
     */
    @Override
    public void setPlanFeatureComparisonListVisible(boolean isPlanFeatureComparisonListVisible) {
        UpdatePlanFeatureComparisonListVisibilityCommand updatePlanFeatureComparisonListVisibilityCommand = new UpdatePlanFeatureComparisonListVisibilityCommand(isPlanFeatureComparisonListVisible);
        viewCommands.beforeApply(updatePlanFeatureComparisonListVisibilityCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setPlanFeatureComparisonListVisible(isPlanFeatureComparisonListVisible);
        }

        viewCommands.afterApply(updatePlanFeatureComparisonListVisibilityCommand);
    }

    /**
     * The horizontal discount visibility flag is kept separately from the horizontal discount
     * value and from the non-horizontal flag.
     */
    @Override
    public void setStaticHorizontalDiscountLabelVisible(boolean isHorizontalStaticDiscountLabelVisible) {
        UpdateStaticHorizontalDiscountLabelVisibilityCommand updateStaticHorizontalDiscountLabelVisibilityCommand = new UpdateStaticHorizontalDiscountLabelVisibilityCommand(isHorizontalStaticDiscountLabelVisible);
        viewCommands.beforeApply(updateStaticHorizontalDiscountLabelVisibilityCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setStaticHorizontalDiscountLabelVisible(isHorizontalStaticDiscountLabelVisible);
        }

        viewCommands.afterApply(updateStaticHorizontalDiscountLabelVisibilityCommand);
    }

    /**
     * The boolean argument is stored in the command's result field and handed back unchanged. It
     * is one-shot, so the back navigation happens once.
     */
    @Override
    public void navigateBackWithResult(boolean isGrowlNotificationVisible) {
        NavigateBackWithResultCommand navigateBackWithResultCommand = new NavigateBackWithResultCommand(isGrowlNotificationVisible);
        viewCommands.beforeApply(navigateBackWithResultCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.navigateBackWithResult(isGrowlNotificationVisible);
        }

        viewCommands.afterApply(navigateBackWithResultCommand);
    }

    /**
     * The feature list reference is stored as passed and replaced by each new call, so a replay
     * shows whatever that list holds at replay time.
     */
    @Override
    public void setPlanFeatureComparisonList(List<? extends FeatureItem> items) {
        UpdatePlanFeatureComparisonListCommand updatePlanFeatureComparisonListCommand = new UpdatePlanFeatureComparisonListCommand(items);
        viewCommands.beforeApply(updatePlanFeatureComparisonListCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.subscription.PlanView view : views) {
            view.setPlanFeatureComparisonList(items);
        }

        viewCommands.afterApply(updatePlanFeatureComparisonListCommand);
    }

    /**
     * Replays the loading-progress flag to a view; AddToEndSingleStrategy makes any earlier
     * command of this class leave the queue when a new one is queued.
     */
    public class UpdateContentLoadingProgressCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        /**
         * Holds the flag given to setContentLoadingProgress, read again by apply during replay.
         */
        public final boolean visibility;

        UpdateContentLoadingProgressCommand(boolean visibility) {
            // The tag string names the command; AddToEndSingleStrategy matches queued entries by
            // command class, so the class identity decides what gets replaced.
            super("updateContentLoadingProgress", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setContentLoadingProgress(visibility);
        }
    }

    /**
     * Holds the footer card flag passed as mIsFooterCardVisible and re-sends it through
     * setFooterCardVisible when replayed.
     */
    public class UpdateFooterCardVisibilityCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final boolean visibility;

        UpdateFooterCardVisibilityCommand(boolean visibility) {
            super("updateFooterCardVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setFooterCardVisible(visibility);
        }
    }

    /**
     * Carries the comparison-section annual label, passed in as labelHtml, together with its
     * localized price, so both strings replay as one pair.
     */
    public class UpdateFeatureComparisonAnnuallyPriceLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String labelHtml;
        public final String localizedPrice;

        UpdateFeatureComparisonAnnuallyPriceLabelCommand(String labelHtml, String localizedPrice) {
            super("updateFeatureComparisonAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.labelHtml = labelHtml;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setFeatureComparisonAnnuallyPriceLabel(labelHtml, localizedPrice);
        }
    }

    /**
     * Holds the comparison list visibility flag; it is queued apart from the list contents, so one
     * does not displace the other.
     */
    public class UpdatePlanFeatureComparisonListVisibilityCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final boolean visibility;

        UpdatePlanFeatureComparisonListVisibilityCommand(boolean visibility) {
            super("updatePlanFeatureComparisonListVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setPlanFeatureComparisonListVisible(visibility);
        }
    }

    /**
     * Has no payload; OneExecutionStateStrategy adds it in beforeApply and removes it in
     * afterApply, so the error message is shown at most once.
     */
    public class ShowRestoreSubscriptionErrorMessageCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        ShowRestoreSubscriptionErrorMessageCommand() {
            super("showRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.showRestoreSubscriptionErrorMessage();
        }
    }

    /**
     * A payload-free one-shot command whose apply only calls restoreSubscription on the target
     * view.
     */
    public class RestoreSubscriptionCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.restoreSubscription();
        }
    }

    /**
     * A payload-free one-shot command; once applied to any view it leaves the queue.
     */
    public class ShowRestoreRequiredAlertCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        ShowRestoreRequiredAlertCommand() {
            super("showRestoreRequiredAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.showRestoreRequiredAlert();
        }
    }

    /**
     * One-shot command for the yearly purchase, with no fields; replay calls buyYearlySubscription
     * on the attaching view.
     */
    public class BuyYearlySubscriptionCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        BuyYearlySubscriptionCommand() {
            super("buyYearlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.buyYearlySubscription();
        }
    }

    /**
     * One-shot command for the monthly purchase; being a separate class from the yearly command,
     * each is queued and removed on its own.
     */
    public class BuyMonthlySubscriptionCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        BuyMonthlySubscriptionCommand() {
            super("buyMonthlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.buyMonthlySubscription();
        }
    }

    /**
     * Holds the horizontal discount visibility flag for replay; only the newest instance of this
     * class stays queued.
     */
    public class UpdateStaticHorizontalDiscountLabelVisibilityCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final boolean visibility;

        UpdateStaticHorizontalDiscountLabelVisibilityCommand(boolean visibility) {
            super("updateStaticHorizontalDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticHorizontalDiscountLabelVisible(visibility);
        }
    }

    /**
     * Keeps the horizontal discount as an int, replayed unchanged through
     * setStaticHorizontalDiscountLabel.
     */
    public class UpdateStaticHorizontalDiscountLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final int discount;

        UpdateStaticHorizontalDiscountLabelCommand(int discount) {
            super("updateStaticHorizontalDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticHorizontalDiscountLabel(discount);
        }
    }

    /**
     * Pairs the horizontal yearly button text with its localized price so that replay restores
     * both at once.
     */
    public class UpdateStaticHorizontalBuyYearlyButtonLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String formattedBuyText;
        public final String localizedPrice;

        UpdateStaticHorizontalBuyYearlyButtonLabelCommand(String formattedBuyText, String localizedPrice) {
            super("updateStaticHorizontalBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.formattedBuyText = formattedBuyText;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticHorizontalBuyYearlyButtonLabel(formattedBuyText, localizedPrice);
        }
    }

    /**
     * Pairs the horizontal monthly button text with its localized price; replaced as a whole by
     * the next call.
     */
    public class UpdateStaticHorizontalBuyMonthlyButtonLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String formattedBuyText;
        public final String localizedPrice;

        UpdateStaticHorizontalBuyMonthlyButtonLabelCommand(String formattedBuyText, String localizedPrice) {
            super("updateStaticHorizontalBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.formattedBuyText = formattedBuyText;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticHorizontalBuyMonthlyButtonLabel(formattedBuyText, localizedPrice);
        }
    }

    /**
     * Holds the horizontal annual price label and its localized price for replay through
     * setStaticHorizontalAnnuallyPriceLabel.
     */
    public class UpdateStaticHorizontalAnnuallyPriceLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String labelHtml;
        public final String localizedPrice;

        UpdateStaticHorizontalAnnuallyPriceLabelCommand(String labelHtml, String localizedPrice) {
            super("updateStaticHorizontalAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.labelHtml = labelHtml;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticHorizontalAnnuallyPriceLabel(labelHtml, localizedPrice);
        }
    }

    /**
     * Holds the non-horizontal annual price label and its localized price; its class differs from
     * the horizontal one, so both stay queued.
     */
    public class UpdateStaticAnnuallyPriceLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String labelHtml;
        public final String localizedPrice;

        UpdateStaticAnnuallyPriceLabelCommand(String labelHtml, String localizedPrice) {
            super("updateStaticAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.labelHtml = labelHtml;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticAnnuallyPriceLabel(labelHtml, localizedPrice);
        }
    }

    /**
     * Keeps the static discount visibility flag that replay hands to
     * setStaticDiscountLabelVisible.
     */
    public class UpdateStaticDiscountLabelVisibilityCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final boolean visibility;

        UpdateStaticDiscountLabelVisibilityCommand(boolean visibility) {
            super("updateStaticDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticDiscountLabelVisible(visibility);
        }
    }

    /**
     * Keeps the static discount as a raw int; for example, a value of 15 is replayed as
     * setStaticDiscountLabel(15).
     */
    public class UpdateStaticDiscountLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final int discount;

        UpdateStaticDiscountLabelCommand(int discount) {
            super("updateStaticDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticDiscountLabel(discount);
        }
    }

    /**
     * Pairs the static yearly button text with its price for replay; each new command of this
     * class supersedes the old one.
     */
    public class UpdateStaticBuyYearlyButtonLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String formattedBuyText;
        public final String localizedPrice;

        UpdateStaticBuyYearlyButtonLabelCommand(String formattedBuyText, String localizedPrice) {
            super("updateStaticBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.formattedBuyText = formattedBuyText;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticBuyYearlyButtonLabel(formattedBuyText, localizedPrice);
        }
    }

    /**
     * Pairs the static monthly button text with its price; only the latest instance is replayed.
     */
    public class UpdateStaticBuyMonthlyButtonLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String formattedBuyText;
        public final String localizedPrice;

        UpdateStaticBuyMonthlyButtonLabelCommand(String formattedBuyText, String localizedPrice) {
            super("updateStaticBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.formattedBuyText = formattedBuyText;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setStaticBuyMonthlyButtonLabel(formattedBuyText, localizedPrice);
        }
    }

    /**
     * Holds the footer discount visibility flag; it is queued apart from the footer discount
     * value.
     */
    public class UpdateFooterDiscountLabelVisibilityCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final boolean visibility;

        UpdateFooterDiscountLabelVisibilityCommand(boolean visibility) {
            super("updateFooterDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setFooterDiscountLabelVisible(visibility);
        }
    }

    /**
     * Keeps the footer discount as an int exactly as passed to setFooterDiscountLabel.
     */
    public class UpdateFooterDiscountLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final int discount;

        UpdateFooterDiscountLabelCommand(int discount) {
            super("updateFooterDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setFooterDiscountLabel(discount);
        }
    }

    /**
     * Pairs the footer yearly button text with its price, replayed through
     * setFooterBuyYearlyButtonLabel.
     */
    public class UpdateFooterBuyYearlyButtonLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String formattedBuyText;
        public final String localizedPrice;

        UpdateFooterBuyYearlyButtonLabelCommand(String formattedBuyText, String localizedPrice) {
            super("updateFooterBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.formattedBuyText = formattedBuyText;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setFooterBuyYearlyButtonLabel(formattedBuyText, localizedPrice);
        }
    }

    /**
     * Pairs the footer monthly button text with its price, replayed through
     * setFooterBuyMonthlyButtonLabel.
     */
    public class UpdateFooterBuyMonthlyButtonLabelCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final String formattedBuyText;
        public final String localizedPrice;

        UpdateFooterBuyMonthlyButtonLabelCommand(String formattedBuyText, String localizedPrice) {
            super("updateFooterBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.formattedBuyText = formattedBuyText;
            this.localizedPrice = localizedPrice;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setFooterBuyMonthlyButtonLabel(formattedBuyText, localizedPrice);
        }
    }

    /**
     * Keeps the overview pages list reference handed to setPlanOverviewPages, so replay passes
     * that same list object to the view.
     */
    public class UpdatePlanOverviewPagesCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final List<? extends PlanOverview> pages;

        UpdatePlanOverviewPagesCommand(List<? extends PlanOverview> pages) {
            super("updatePlanOverviewPages", AddToEndSingleStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setPlanOverviewPages(pages);
        }
    }

    /**
     * Keeps the comparison items list reference; replay passes that same list object to
     * setPlanFeatureComparisonList.
     */
    public class UpdatePlanFeatureComparisonListCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final List<? extends FeatureItem> items;

        UpdatePlanFeatureComparisonListCommand(List<? extends FeatureItem> items) {
            super("updatePlanFeatureComparisonList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.setPlanFeatureComparisonList(items);
        }
    }

    /**
     * A payload-free one-shot command that asks the view to fetch the comparison list once.
     */
    public class TryToObtainPlanFeatureComparisonListCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        TryToObtainPlanFeatureComparisonListCommand() {
            super("tryToObtainPlanFeatureComparisonList", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.tryToObtainPlanFeatureComparisonList();
        }
    }

    /**
     * No payload, yet it uses AddToEndSingleStrategy, so the command persists and init is repeated
     * for every attaching view.
     */
    public class InitViewCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Holds the boolean passed to navigateBackWithResult in the field result; being one-shot, it
     * is delivered once and then removed.
     */
    public class NavigateBackWithResultCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        public final boolean result;

        NavigateBackWithResultCommand(boolean result) {
            super("navigateBackWithResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.navigateBackWithResult(result);
        }
    }

    /**
     * A payload-free one-shot command; after it reaches a view, afterApply removes it so no later
     * view is closed by replay.
     */
    public class CloseScreenCommand extends ViewCommand<com.server.auditor.ssh.client.subscription.PlanView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.subscription.PlanView mvpView) {
            mvpView.closeScreen();
        }
    }
}
