/*
 * Records and forwards every display and navigation call for the plan overview screen, so that
 * views attached later still get the calls that matter. Each PlanOverviewView method wraps its
 * arguments in a ViewCommand and gives it to the Moxy command queue through beforeApply. It then
 * calls the same method on every attached view and reports completion with afterApply. The
 * strategy named in each command decides what the queue keeps: AddToEndSingleStrategy keeps the
 * latest label, flag or list so it can be replayed onto a reattached view, while
 * OneExecutionStateStrategy runs purchase, restore, alert and navigation actions once. A call made
 * with no attached view returns after beforeApply, which leaves its command queued for the next
 * view.
 */
package com.server.auditor.ssh.client.login;

import java.util.List;

import com.server.auditor.ssh.client.ui.FeatureItem;
import com.server.auditor.ssh.client.ui.PlanOverview;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * MvpViewState supplies the views collection of attached views and the viewCommands queue that
 * every method below uses; because the class implements PlanOverviewView, callers can talk to it
 * as if it were the view itself.
 */
public class PricingViewState extends MvpViewState<PlanOverviewView> implements PlanOverviewView {

    /**
     * Shows or hides the footer card on all attached views and keeps the latest flag for later
     * views.
     */
    @Override
    public void setFooterCardVisible(boolean visible) {
        // The command captures the argument so the queue can replay it with apply when no live
        // call reaches a view.
        PricingViewState.FooterCardVisibilityCommand command = new PricingViewState.FooterCardVisibilityCommand(visible);
        // beforeApply runs first so the command is queued even when no view is attached; under
        // AddToEndSingleStrategy an earlier FooterCardVisibilityCommand is dropped, so calling
        // with true and then false leaves only the false command queued.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here and afterApply is skipped because nothing
        // ran; the queued command is applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        // Views attached at this moment receive the call directly rather than through
        // command.apply.
        for (PlanOverviewView view : views) {
            view.setFooterCardVisible(visible);
        }

        // afterApply lets the strategy act once the views have run the call; for this replayable
        // strategy the command stays queued, while one-shot commands are removed at this step.
        viewCommands.afterApply(command);
    }

    /**
     * Forwards the two-part static annual price text; the command keeps both strings, so a
     * reattached view shows only the most recent pair.
     */
    @Override
    public void setStaticAnnuallyPriceLabel(String primaryText, String secondaryText) {
        PricingViewState.StaticAnnuallyPriceLabelCommand command = new PricingViewState.StaticAnnuallyPriceLabelCommand(primaryText, secondaryText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticAnnuallyPriceLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets both lines of the horizontal yearly purchase button, and only the last pair given is
     * replayed to views that attach later.
     */
    @Override
    public void setStaticHorizontalBuyYearlyButtonLabel(String primaryText, String secondaryText) {
        PricingViewState.StaticHorizontalBuyYearlyButtonLabelCommand
                command = new PricingViewState.StaticHorizontalBuyYearlyButtonLabelCommand(primaryText, secondaryText);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticHorizontalBuyYearlyButtonLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the footer monthly button text; the footer and static monthly buttons use separate
     * commands, so setting one never drops the queued value of the other.
     */
    @Override
    public void setFooterBuyMonthlyButtonLabel(String primaryText, String secondaryText) {
        PricingViewState.FooterBuyMonthlyButtonLabelCommand command = new PricingViewState.FooterBuyMonthlyButtonLabelCommand(primaryText, secondaryText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setFooterBuyMonthlyButtonLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Passes the discount as a whole percent without checking it, so zero, negative or above-100
     * values reach the view as given; only the last value is replayed.
     */
    @Override
    public void setFooterDiscountLabel(int discountPercent) {
        PricingViewState.FooterDiscountLabelCommand command = new PricingViewState.FooterDiscountLabelCommand(discountPercent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setFooterDiscountLabel(discountPercent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the horizontal annual price text pair, queued apart from the non-horizontal annual
     * price so both layouts keep their own last value.
     */
    @Override
    public void setStaticHorizontalAnnuallyPriceLabel(String primaryText, String secondaryText) {
        PricingViewState.StaticHorizontalAnnuallyPriceLabelCommand
                command = new PricingViewState.StaticHorizontalAnnuallyPriceLabelCommand(primaryText, secondaryText);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticHorizontalAnnuallyPriceLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Visibility is queued apart from FooterDiscountLabelCommand, so a reattached view gets the
     * last percent and the last visibility, each from its own command.
     */
    @Override
    public void setFooterDiscountLabelVisible(boolean visible) {
        PricingViewState.FooterDiscountLabelVisibilityCommand
                command = new PricingViewState.FooterDiscountLabelVisibilityCommand(visible);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setFooterDiscountLabelVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the annual price text in the feature comparison part; the latest pair is kept for
     * replay like the other price labels.
     */
    @Override
    public void setFeatureComparisonAnnuallyPriceLabel(String primaryText, String secondaryText) {
        PricingViewState.FeatureComparisonAnnuallyPriceLabelCommand
                command = new PricingViewState.FeatureComparisonAnnuallyPriceLabelCommand(primaryText, secondaryText);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setFeatureComparisonAnnuallyPriceLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Toggles the static discount label; for example, false then true while detached replays only
     * true to the next view.
     */
    @Override
    public void setStaticDiscountLabelVisible(boolean visible) {
        PricingViewState.StaticDiscountLabelVisibilityCommand
                command = new PricingViewState.StaticDiscountLabelVisibilityCommand(visible);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticDiscountLabelVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot: OneExecutionStateStrategy removes the command after afterApply, so a view that
     * reattaches later does not start the monthly purchase again; with no view attached it waits
     * in the queue and runs once on the next attach.
     */
    @Override
    public void buyMonthlySubscription() {
        PricingViewState.BuyMonthlySubscriptionCommand command = new PricingViewState.BuyMonthlySubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.buyMonthlySubscription();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot request to load the comparison list; two calls made while detached queue two
     * commands, and both run on the next attach because this strategy does not replace earlier
     * entries.
     */
    @Override
    public void tryToObtainPlanFeatureComparisonList() {
        PricingViewState.TryToObtainPlanFeatureComparisonListCommand
                command = new PricingViewState.TryToObtainPlanFeatureComparisonListCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.tryToObtainPlanFeatureComparisonList();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shows the restore-required alert once; after it has run, the command is gone, so reattaching
     * the view does not show the alert again.
     */
    @Override
    public void showRestoreRequiredAlert() {
        PricingViewState.ShowRestoreRequiredAlertCommand command = new PricingViewState.ShowRestoreRequiredAlertCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.showRestoreRequiredAlert();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command stores the same list reference it is given, so later changes to that list, or a
     * null argument, reach any view that gets the replayed command.
     */
    @Override
    public void setPlanOverviewPages(List<? extends PlanOverview> pages) {
        PricingViewState.PlanOverviewPagesCommand command = new PricingViewState.PlanOverviewPagesCommand(pages);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setPlanOverviewPages(pages);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shows the restore failure message once per call, delivered to the next view if none is
     * attached now.
     */
    @Override
    public void showRestoreSubscriptionErrorMessage() {
        PricingViewState.ShowRestoreSubscriptionErrorMessageCommand
                command = new PricingViewState.ShowRestoreSubscriptionErrorMessageCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.showRestoreSubscriptionErrorMessage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation runs once; if it were replayed, every reattached view would open the promotion
     * screen again.
     */
    @Override
    public void navigateToProTrialExtensionPromotionScreen() {
        PricingViewState.NavigateToProTrialExtensionPromotionScreenCommand
                command = new PricingViewState.NavigateToProTrialExtensionPromotionScreenCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.navigateToProTrialExtensionPromotionScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Starts the yearly purchase once per call, the same way as buyMonthlySubscription.
     */
    @Override
    public void buyYearlySubscription() {
        PricingViewState.BuyYearlySubscriptionCommand command = new PricingViewState.BuyYearlySubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.buyYearlySubscription();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the horizontal monthly button text pair; the latest pair replaces any earlier one in
     * the queue.
     */
    @Override
    public void setStaticHorizontalBuyMonthlyButtonLabel(String primaryText, String secondaryText) {
        PricingViewState.StaticHorizontalBuyMonthlyButtonLabelCommand
                command = new PricingViewState.StaticHorizontalBuyMonthlyButtonLabelCommand(primaryText, secondaryText);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticHorizontalBuyMonthlyButtonLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the static yearly button text pair, kept apart from the horizontal and footer yearly
     * buttons.
     */
    @Override
    public void setStaticBuyYearlyButtonLabel(String primaryText, String secondaryText) {
        PricingViewState.StaticBuyYearlyButtonLabelCommand command = new PricingViewState.StaticBuyYearlyButtonLabelCommand(primaryText, secondaryText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticBuyYearlyButtonLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Horizontal counterpart of setStaticDiscountLabel; the percent is forwarded unchanged and
     * only the last value is kept.
     */
    @Override
    public void setStaticHorizontalDiscountLabel(int discountPercent) {
        PricingViewState.StaticHorizontalDiscountLabelCommand command = new PricingViewState.StaticHorizontalDiscountLabelCommand(discountPercent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticHorizontalDiscountLabel(discountPercent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the last progress state is kept, so showing and then hiding progress while detached
     * replays just the hide.
     */
    @Override
    public void setContentLoadingProgress(boolean visible) {
        PricingViewState.ContentLoadingProgressCommand command = new PricingViewState.ContentLoadingProgressCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setContentLoadingProgress(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses the replayable strategy rather than the one-shot one, so initView runs again on each
     * view that attaches later; the queue keeps its position, so it is replayed before commands
     * queued after it.
     */
    @Override
    public void initView() {
        PricingViewState.InitViewCommand command = new PricingViewState.InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the static monthly button text pair, which is replayed as the last value given.
     */
    @Override
    public void setStaticBuyMonthlyButtonLabel(String primaryText, String secondaryText) {
        PricingViewState.StaticBuyMonthlyButtonLabelCommand command = new PricingViewState.StaticBuyMonthlyButtonLabelCommand(primaryText, secondaryText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticBuyMonthlyButtonLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the footer yearly button text pair, queued apart from the footer monthly button.
     */
    @Override
    public void setFooterBuyYearlyButtonLabel(String primaryText, String secondaryText) {
        PricingViewState.FooterBuyYearlyButtonLabelCommand command = new PricingViewState.FooterBuyYearlyButtonLabelCommand(primaryText, secondaryText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setFooterBuyYearlyButtonLabel(primaryText, secondaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Starts subscription restore once per call; a reattached view does not restart it.
     */
    @Override
    public void restoreSubscription() {
        PricingViewState.RestoreSubscriptionCommand command = new PricingViewState.RestoreSubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets the static discount percent, forwarded unchanged; the latest value replaces any earlier
     * queued one.
     */
    @Override
    public void setStaticDiscountLabel(int discountPercent) {
        PricingViewState.StaticDiscountLabelCommand command = new PricingViewState.StaticDiscountLabelCommand(discountPercent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticDiscountLabel(discountPercent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Closes the flow once; if no view is attached, the close waits in the queue and runs on the
     * next attach.
     */
    @Override
    public void closeFlow() {
        PricingViewState.CloseFlowCommand command = new PricingViewState.CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Closes the screen once, delivered like closeFlow.
     */
    @Override
    public void closeScreen() {
        PricingViewState.CloseScreenCommand command = new PricingViewState.CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The flag is captured in the command, so a delayed delivery to a later view still carries the
     * value given here.
     */
    @Override
    public void navigateBackWithResult(boolean isGrowlNotificationVisible) {
        PricingViewState.NavigateBackWithResultCommand command = new PricingViewState.NavigateBackWithResultCommand(isGrowlNotificationVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.navigateBackWithResult(isGrowlNotificationVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shows or hides the comparison list, with visibility queued apart from the list contents.
     */
    @Override
    public void setPlanFeatureComparisonListVisible(boolean visible) {
        PricingViewState.PlanFeatureComparisonListVisibilityCommand
                command = new PricingViewState.PlanFeatureComparisonListVisibilityCommand(visible);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setPlanFeatureComparisonListVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Horizontal discount visibility, kept apart from the static and footer discount visibility
     * flags.
     */
    @Override
    public void setStaticHorizontalDiscountLabelVisible(boolean visible) {
        PricingViewState.StaticHorizontalDiscountLabelVisibilityCommand
                command = new PricingViewState.StaticHorizontalDiscountLabelVisibilityCommand(visible);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setStaticHorizontalDiscountLabelVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Like the pages list, the features reference is stored without copying and forwarded as
     * given.
     */
    @Override
    public void setPlanFeatureComparisonList(List<? extends FeatureItem> features) {
        PricingViewState.PlanFeatureComparisonListCommand command = new PricingViewState.PlanFeatureComparisonListCommand(features);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PlanOverviewView view : views) {
            view.setPlanFeatureComparisonList(features);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replayable command that carries the last horizontal discount visibility flag.
     */
    public class StaticHorizontalDiscountLabelVisibilityCommand extends ViewCommand<PlanOverviewView> {
        public final boolean visible;

        StaticHorizontalDiscountLabelVisibilityCommand(boolean visible) {
            // The first argument is the command's tag in the queue; the second names the strategy
            // class that decides whether the command is kept or removed.
            super("updateStaticHorizontalDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticHorizontalDiscountLabelVisible(visible);
        }
    }

    /**
     * One-shot command for the restore failure message; it carries no data.
     */
    public class ShowRestoreSubscriptionErrorMessageCommand extends ViewCommand<PlanOverviewView> {
        ShowRestoreSubscriptionErrorMessageCommand() {
            super("showRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.showRestoreSubscriptionErrorMessage();
        }
    }

    /**
     * One-shot command for closeFlow, removed from the queue after its first run.
     */
    public class CloseFlowCommand extends ViewCommand<PlanOverviewView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.closeFlow();
        }
    }

    /**
     * One-shot command for closeScreen, with no captured arguments.
     */
    public class CloseScreenCommand extends ViewCommand<PlanOverviewView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.closeScreen();
        }
    }

    /**
     * One-shot navigation command that captures the notification flag for later delivery.
     */
    public class NavigateBackWithResultCommand extends ViewCommand<PlanOverviewView> {
        public final boolean isGrowlNotificationVisible;

        NavigateBackWithResultCommand(boolean isGrowlNotificationVisible) {
            super("navigateBackWithResult", OneExecutionStateStrategy.class);
            this.isGrowlNotificationVisible = isGrowlNotificationVisible;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.navigateBackWithResult(isGrowlNotificationVisible);
        }
    }

    /**
     * One-shot navigation to the promotion screen.
     */
    public class NavigateToProTrialExtensionPromotionScreenCommand extends ViewCommand<PlanOverviewView> {
        NavigateToProTrialExtensionPromotionScreenCommand() {
            super("navigateToProTrialExtensionPromotionScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.navigateToProTrialExtensionPromotionScreen();
        }
    }

    /**
     * Replayable command that holds the pages list reference passed to setPlanOverviewPages.
     */
    public class PlanOverviewPagesCommand extends ViewCommand<PlanOverviewView> {
        public final List<? extends PlanOverview> pages;

        PlanOverviewPagesCommand(List<? extends PlanOverview> pages) {
            super("updatePlanOverviewPages", AddToEndSingleStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setPlanOverviewPages(pages);
        }
    }

    /**
     * One-shot alert command; once applied, it is not replayed.
     */
    public class ShowRestoreRequiredAlertCommand extends ViewCommand<PlanOverviewView> {
        ShowRestoreRequiredAlertCommand() {
            super("showRestoreRequiredAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.showRestoreRequiredAlert();
        }
    }

    /**
     * Replayable command whose apply calls initView on each view that receives it.
     */
    public class InitViewCommand extends ViewCommand<PlanOverviewView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.initView();
        }
    }

    /**
     * One-shot command; duplicates are not merged, so each queued instance runs once.
     */
    public class TryToObtainPlanFeatureComparisonListCommand extends ViewCommand<PlanOverviewView> {
        TryToObtainPlanFeatureComparisonListCommand() {
            super("tryToObtainPlanFeatureComparisonList", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.tryToObtainPlanFeatureComparisonList();
        }
    }

    /**
     * One-shot yearly purchase command.
     */
    public class BuyYearlySubscriptionCommand extends ViewCommand<PlanOverviewView> {
        BuyYearlySubscriptionCommand() {
            super("buyYearlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.buyYearlySubscription();
        }
    }

    /**
     * Replayable command with both static yearly button strings; the public final fields keep the
     * pair fixed once created.
     */
    public class StaticBuyYearlyButtonLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        StaticBuyYearlyButtonLabelCommand(String primaryText, String secondaryText) {
            super("updateStaticBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticBuyYearlyButtonLabel(primaryText, secondaryText);
        }
    }

    /**
     * Replayable command holding the static discount percent as passed in.
     */
    public class StaticDiscountLabelCommand extends ViewCommand<PlanOverviewView> {
        public final int discountPercent;

        StaticDiscountLabelCommand(int discountPercent) {
            super("updateStaticDiscountLabel", AddToEndSingleStrategy.class);
            this.discountPercent = discountPercent;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticDiscountLabel(discountPercent);
        }
    }

    /**
     * Replayable command with both footer yearly button strings.
     */
    public class FooterBuyYearlyButtonLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        FooterBuyYearlyButtonLabelCommand(String primaryText, String secondaryText) {
            super("updateFooterBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setFooterBuyYearlyButtonLabel(primaryText, secondaryText);
        }
    }

    /**
     * One-shot monthly purchase command, the counterpart of BuyYearlySubscriptionCommand.
     */
    public class BuyMonthlySubscriptionCommand extends ViewCommand<PlanOverviewView> {
        BuyMonthlySubscriptionCommand() {
            super("buyMonthlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.buyMonthlySubscription();
        }
    }

    /**
     * Replayable command with both footer monthly button strings.
     */
    public class FooterBuyMonthlyButtonLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        FooterBuyMonthlyButtonLabelCommand(String primaryText, String secondaryText) {
            super("updateFooterBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setFooterBuyMonthlyButtonLabel(primaryText, secondaryText);
        }
    }

    /**
     * Replayable command holding the footer discount percent as passed in.
     */
    public class FooterDiscountLabelCommand extends ViewCommand<PlanOverviewView> {
        public final int discountPercent;

        FooterDiscountLabelCommand(int discountPercent) {
            super("updateFooterDiscountLabel", AddToEndSingleStrategy.class);
            this.discountPercent = discountPercent;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setFooterDiscountLabel(discountPercent);
        }
    }

    /**
     * Replayable command for comparison list visibility; it holds only the flag, not the list.
     */
    public class PlanFeatureComparisonListVisibilityCommand extends ViewCommand<PlanOverviewView> {
        public final boolean visible;

        PlanFeatureComparisonListVisibilityCommand(boolean visible) {
            super("updatePlanFeatureComparisonListVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setPlanFeatureComparisonListVisible(visible);
        }
    }

    /**
     * Replayable command for footer discount visibility.
     */
    public class FooterDiscountLabelVisibilityCommand extends ViewCommand<PlanOverviewView> {
        public final boolean visible;

        FooterDiscountLabelVisibilityCommand(boolean visible) {
            super("updateFooterDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setFooterDiscountLabelVisible(visible);
        }
    }

    /**
     * Replayable command for static discount visibility.
     */
    public class StaticDiscountLabelVisibilityCommand extends ViewCommand<PlanOverviewView> {
        public final boolean visible;

        StaticDiscountLabelVisibilityCommand(boolean visible) {
            super("updateStaticDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticDiscountLabelVisible(visible);
        }
    }

    /**
     * Replayable command with both static monthly button strings.
     */
    public class StaticBuyMonthlyButtonLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        StaticBuyMonthlyButtonLabelCommand(String primaryText, String secondaryText) {
            super("updateStaticBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticBuyMonthlyButtonLabel(primaryText, secondaryText);
        }
    }

    /**
     * Replayable command holding the features list reference passed to
     * setPlanFeatureComparisonList.
     */
    public class PlanFeatureComparisonListCommand extends ViewCommand<PlanOverviewView> {
        public final List<? extends FeatureItem> features;

        PlanFeatureComparisonListCommand(List<? extends FeatureItem> features) {
            super("updatePlanFeatureComparisonList", AddToEndSingleStrategy.class);
            this.features = features;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setPlanFeatureComparisonList(features);
        }
    }

    /**
     * One-shot restore command, removed after its first run.
     */
    public class RestoreSubscriptionCommand extends ViewCommand<PlanOverviewView> {
        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.restoreSubscription();
        }
    }

    /**
     * Replayable command holding the footer card visibility flag.
     */
    public class FooterCardVisibilityCommand extends ViewCommand<PlanOverviewView> {
        public final boolean visible;

        FooterCardVisibilityCommand(boolean visible) {
            super("updateFooterCardVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setFooterCardVisible(visible);
        }
    }

    /**
     * Replayable command with both horizontal monthly button strings.
     */
    public class StaticHorizontalBuyMonthlyButtonLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        StaticHorizontalBuyMonthlyButtonLabelCommand(String primaryText, String secondaryText) {
            super("updateStaticHorizontalBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticHorizontalBuyMonthlyButtonLabel(primaryText, secondaryText);
        }
    }

    /**
     * Replayable command holding the horizontal discount percent.
     */
    public class StaticHorizontalDiscountLabelCommand extends ViewCommand<PlanOverviewView> {
        public final int discountPercent;

        StaticHorizontalDiscountLabelCommand(int discountPercent) {
            super("updateStaticHorizontalDiscountLabel", AddToEndSingleStrategy.class);
            this.discountPercent = discountPercent;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticHorizontalDiscountLabel(discountPercent);
        }
    }

    /**
     * Replayable command holding the loading progress flag, so a reattached view shows the last
     * state.
     */
    public class ContentLoadingProgressCommand extends ViewCommand<PlanOverviewView> {
        public final boolean visible;

        ContentLoadingProgressCommand(boolean visible) {
            super("updateContentLoadingProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setContentLoadingProgress(visible);
        }
    }

    /**
     * Replayable command with both static annual price strings.
     */
    public class StaticAnnuallyPriceLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        StaticAnnuallyPriceLabelCommand(String primaryText, String secondaryText) {
            super("updateStaticAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticAnnuallyPriceLabel(primaryText, secondaryText);
        }
    }

    /**
     * Replayable command with both horizontal yearly button strings.
     */
    public class StaticHorizontalBuyYearlyButtonLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        StaticHorizontalBuyYearlyButtonLabelCommand(String primaryText, String secondaryText) {
            super("updateStaticHorizontalBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticHorizontalBuyYearlyButtonLabel(primaryText, secondaryText);
        }
    }

    /**
     * Replayable command with both annual price strings from the feature comparison part.
     */
    public class FeatureComparisonAnnuallyPriceLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        FeatureComparisonAnnuallyPriceLabelCommand(String primaryText, String secondaryText) {
            super("updateFeatureComparisonAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setFeatureComparisonAnnuallyPriceLabel(primaryText, secondaryText);
        }
    }

    /**
     * Replayable command with both horizontal annual price strings; its apply mirrors
     * setStaticHorizontalAnnuallyPriceLabel.
     */
    public class StaticHorizontalAnnuallyPriceLabelCommand extends ViewCommand<PlanOverviewView> {
        public final String primaryText;
        public final String secondaryText;

        StaticHorizontalAnnuallyPriceLabelCommand(String primaryText, String secondaryText) {
            super("updateStaticHorizontalAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        @Override
        public void apply(PlanOverviewView view) {
            view.setStaticHorizontalAnnuallyPriceLabel(primaryText, secondaryText);
        }
    }
}
