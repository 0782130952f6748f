/*
 * Records every call the presenter makes on the team-trial screen as a command object and forwards
 * that call to each attached view. Each public method builds its matching inner command and passes
 * it to the inherited viewCommands queue through beforeApply. It then returns early if no view is
 * attached, and otherwise calls the same method on every view before calling afterApply. The inner
 * command classes keep the call's arguments in final fields and replay them through apply when a
 * view attaches later. All commands but initView use OneExecutionStateStrategy, so they are
 * dropped once delivered; initView uses AddToEndSingleStrategy and stays queued.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Acts as the TeamTrialView the presenter talks to, standing between it and the real views held in
 * the inherited views collection, so calls made while the screen is detached are not lost.
 */
public class TeamTrialViewState extends MvpViewState<TeamTrialView> implements TeamTrialView {

    /**
     * Replay record for the successful-extension dialog. It holds the amount, months and date the
     * presenter supplied, so a view that attaches after the call still receives the same three
     * values.
     */
    public class OpenTrialSuccessfullyExtendedDialogCommand extends ViewCommand<TeamTrialView> {
        public final int amount;
        public final int months;
        /**
         * The Calendar is kept as the reference passed in, with no copy made here, so the replay
         * sees whatever state that object has at replay time.
         */
        public final Calendar date;

        OpenTrialSuccessfullyExtendedDialogCommand(int amount, int months, Calendar date) {
            // The tag string and strategy class control how the queue treats this command. Under
            // OneExecutionStateStrategy it waits in the queue only until it has been delivered
            // once.
            super("openTrialSuccessfullyExtendedDialog", OneExecutionStateStrategy.class);
            this.amount = amount;
            this.months = months;
            this.date = date;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            // Replay path: the queue calls this for a view that attaches later, passing back the
            // stored arguments unchanged.
            mvpView.openTrialSuccessfullyExtendedDialog(amount, months, date);
        }
    }

    @Override
    public void openTrialSuccessfullyExtendedDialog(int amount, int months, Calendar date) {
        OpenTrialSuccessfullyExtendedDialogCommand command = new OpenTrialSuccessfullyExtendedDialogCommand(amount, months, date);
        // The command enters the queue before the view check. If it were added after the check, a
        // call made while no view is attached would be dropped instead of replayed on attach.
        viewCommands.beforeApply(command);

        // With no view attached, the method returns without afterApply, so the command stays
        // queued. Its apply runs when a view attaches, which opens the dialog at that point.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the direct call with the same three arguments. Nothing is
        // cached in this class apart from what the queue holds.
        for (TeamTrialView view : views) {
            view.openTrialSuccessfullyExtendedDialog(amount, months, date);
        }

        // Tells the strategy that delivery happened. For this strategy the command then leaves the
        // queue, so re-attaching a view does not open the dialog a second time.
        viewCommands.afterApply(command);
    }

    /**
     * Argument-free command that asks the view to set itself up.
     */
    public class InitViewCommand extends ViewCommand<TeamTrialView> {
        InitViewCommand() {
            // AddToEndSingleStrategy removes any earlier queued command of this kind and appends
            // this one. The command also stays in the queue after delivery, so each view that
            // attaches later gets initView exactly once, however many times the presenter called
            // it.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        // Same flow as the other methods; only the strategy chosen in the constructor changes what
        // the queue keeps.
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.initView();
        }

        // Under AddToEndSingleStrategy this call leaves the command queued, unlike the one-shot
        // commands in this class.
        viewCommands.afterApply(command);
    }

    /**
     * Carries the indeterminate flag for the completion ring. True and false both travel through
     * the queue as separate one-shot commands.
     */
    public class SetIndeterminateCompleteDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean indeterminate;

        SetIndeterminateCompleteDashRingCommand(boolean indeterminate) {
            // Being one-shot, a call made while detached is replayed once on attach and then
            // discarded.
            super("setIndeterminateCompleteDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setIndeterminateCompleteDashRing(indeterminate);
        }
    }

    @Override
    public void setIndeterminateCompleteDashRing(boolean indeterminate) {
        // For example, calls with true and then false made while no view is attached are both
        // queued and replayed in that order on attach. The view ends up with false.
        SetIndeterminateCompleteDashRingCommand command = new SetIndeterminateCompleteDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setIndeterminateCompleteDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Indeterminate flag for the hosts ring. It is structured the same way as the completion-ring
     * command above.
     */
    public class SetIndeterminateHostsDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean indeterminate;

        SetIndeterminateHostsDashRingCommand(boolean indeterminate) {
            super("setIndeterminateHostsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setIndeterminateHostsDashRing(indeterminate);
        }
    }

    @Override
    public void setIndeterminateHostsDashRing(boolean indeterminate) {
        // The flag goes to every attached view as given; this class makes no decision based on its
        // value.
        SetIndeterminateHostsDashRingCommand command = new SetIndeterminateHostsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setIndeterminateHostsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Indeterminate flag for the groups ring, stored for replay to a view that attaches later.
     */
    public class SetIndeterminateGroupsDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean indeterminate;

        SetIndeterminateGroupsDashRingCommand(boolean indeterminate) {
            super("setIndeterminateGroupsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setIndeterminateGroupsDashRing(indeterminate);
        }
    }

    @Override
    public void setIndeterminateGroupsDashRing(boolean indeterminate) {
        // Queued before the view check, so an early call still reaches the view once it attaches.
        SetIndeterminateGroupsDashRingCommand command = new SetIndeterminateGroupsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setIndeterminateGroupsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Indeterminate flag for the invitations ring.
     */
    public class SetIndeterminateInvitationsDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean indeterminate;

        SetIndeterminateInvitationsDashRingCommand(boolean indeterminate) {
            super("setIndeterminateInvitationsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setIndeterminateInvitationsDashRing(indeterminate);
        }
    }

    @Override
    public void setIndeterminateInvitationsDashRing(boolean indeterminate) {
        SetIndeterminateInvitationsDashRingCommand command = new SetIndeterminateInvitationsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        // Early return without afterApply keeps the command pending until a view attaches.
        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setIndeterminateInvitationsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the enabled flag used when resetting the groups ring.
     */
    public class ResetGroupsDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean enabled;

        ResetGroupsDashRingCommand(boolean enabled) {
            super("resetGroupsDashRing", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.resetGroupsDashRing(enabled);
        }
    }

    @Override
    public void resetGroupsDashRing(boolean enabled) {
        // Each call creates a new command. Repeated calls made while detached are each queued and
        // replayed in call order, not merged into one.
        ResetGroupsDashRingCommand command = new ResetGroupsDashRingCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.resetGroupsDashRing(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Enabled flag for resetting the hosts ring.
     */
    public class ResetHostsDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean enabled;

        ResetHostsDashRingCommand(boolean enabled) {
            super("resetHostsDashRing", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.resetHostsDashRing(enabled);
        }
    }

    @Override
    public void resetHostsDashRing(boolean enabled) {
        // Same queue-then-forward path; the boolean goes to the view untouched.
        ResetHostsDashRingCommand command = new ResetHostsDashRingCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.resetHostsDashRing(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Enabled flag for resetting the invitations ring.
     */
    public class ResetInvitationsDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean enabled;

        ResetInvitationsDashRingCommand(boolean enabled) {
            super("resetInvitationsDashRing", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.resetInvitationsDashRing(enabled);
        }
    }

    @Override
    public void resetInvitationsDashRing(boolean enabled) {
        // Runs beforeApply first so that the reset survives a period with no attached view.
        ResetInvitationsDashRingCommand command = new ResetInvitationsDashRingCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.resetInvitationsDashRing(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Enabled flag for resetting the completes ring.
     */
    public class ResetCompletesDashRingCommand extends ViewCommand<TeamTrialView> {
        public final boolean enabled;

        ResetCompletesDashRingCommand(boolean enabled) {
            super("resetCompletesDashRing", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.resetCompletesDashRing(enabled);
        }
    }

    @Override
    public void resetCompletesDashRing(boolean enabled) {
        // Delivered once, either now to the attached views or later on attach, and then removed by
        // the one-shot strategy.
        ResetCompletesDashRingCommand command = new ResetCompletesDashRingCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.resetCompletesDashRing(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free success signal for the groups ring, so its replay needs no stored state.
     */
    public class ShowGroupsDashRingSuccessCommand extends ViewCommand<TeamTrialView> {
        ShowGroupsDashRingSuccessCommand() {
            super("showGroupsDashRingSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.showGroupsDashRingSuccess();
        }
    }

    @Override
    public void showGroupsDashRingSuccess() {
        // With several views attached, each receives the success call in the order the views
        // collection iterates.
        ShowGroupsDashRingSuccessCommand command = new ShowGroupsDashRingSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.showGroupsDashRingSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free success signal for the hosts ring.
     */
    public class ShowHostsDashRingSuccessCommand extends ViewCommand<TeamTrialView> {
        ShowHostsDashRingSuccessCommand() {
            super("showHostsDashRingSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.showHostsDashRingSuccess();
        }
    }

    @Override
    public void showHostsDashRingSuccess() {
        // Queued before the check, forwarded if views exist, and cleared by afterApply once
        // forwarded.
        ShowHostsDashRingSuccessCommand command = new ShowHostsDashRingSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.showHostsDashRingSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free success signal for the invitations ring.
     */
    public class ShowInvitationsDashRingSuccessCommand extends ViewCommand<TeamTrialView> {
        ShowInvitationsDashRingSuccessCommand() {
            super("showInvitationsDashRingSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.showInvitationsDashRingSuccess();
        }
    }

    @Override
    public void showInvitationsDashRingSuccess() {
        // If the screen is detached, the signal waits in the queue and fires once on attach.
        ShowInvitationsDashRingSuccessCommand command = new ShowInvitationsDashRingSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.showInvitationsDashRingSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Success signal for the completion ring, which also carries a Calendar date that is kept for
     * replay.
     */
    public class ShowCompleteDashRingSuccessCommand extends ViewCommand<TeamTrialView> {
        public final Calendar date;

        ShowCompleteDashRingSuccessCommand(Calendar date) {
            super("showCompleteDashRingSuccess", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.showCompleteDashRingSuccess(date);
        }
    }

    @Override
    public void showCompleteDashRingSuccess(Calendar date) {
        // The date reference is stored in the command and also passed directly to the views. Both
        // paths hand over the same object the caller supplied.
        ShowCompleteDashRingSuccessCommand command = new ShowCompleteDashRingSuccessCommand(date);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.showCompleteDashRingSuccess(date);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free warning state for the completion ring.
     */
    public class ShowCompleteDashRingWarningCommand extends ViewCommand<TeamTrialView> {
        ShowCompleteDashRingWarningCommand() {
            super("showCompleteDashRingWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.showCompleteDashRingWarning();
        }
    }

    @Override
    public void showCompleteDashRingWarning() {
        // Because each state command is one-shot, success, warning and error calls made while
        // detached all replay in the order they were made. The last one applied decides what the
        // view shows.
        ShowCompleteDashRingWarningCommand command = new ShowCompleteDashRingWarningCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.showCompleteDashRingWarning();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free error state for the completion ring.
     */
    public class ShowCompleteDashRingErrorCommand extends ViewCommand<TeamTrialView> {
        ShowCompleteDashRingErrorCommand() {
            super("showCompleteDashRingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.showCompleteDashRingError();
        }
    }

    @Override
    public void showCompleteDashRingError() {
        // Follows the same queue, check, forward and afterApply order as every other method here.
        ShowCompleteDashRingErrorCommand command = new ShowCompleteDashRingErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.showCompleteDashRingError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Switches the completion progress bar to its success colour scheme; it takes no arguments.
     */
    public class SetCompleteProgressBarSuccessSchemeCommand extends ViewCommand<TeamTrialView> {
        SetCompleteProgressBarSuccessSchemeCommand() {
            super("setCompleteProgressBarSuccessScheme", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setCompleteProgressBarSuccessScheme();
        }
    }

    @Override
    public void setCompleteProgressBarSuccessScheme() {
        // For example, a success-scheme call followed by an error-scheme call while detached
        // replays both, ending with the error scheme on the view.
        SetCompleteProgressBarSuccessSchemeCommand command = new SetCompleteProgressBarSuccessSchemeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setCompleteProgressBarSuccessScheme();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Warning colour scheme for the completion progress bar.
     */
    public class SetCompleteProgressBarWarningSchemeCommand extends ViewCommand<TeamTrialView> {
        SetCompleteProgressBarWarningSchemeCommand() {
            super("setCompleteProgressBarWarningScheme", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setCompleteProgressBarWarningScheme();
        }
    }

    @Override
    public void setCompleteProgressBarWarningScheme() {
        // Queued before the view check so the scheme change is not lost while detached.
        SetCompleteProgressBarWarningSchemeCommand command = new SetCompleteProgressBarWarningSchemeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setCompleteProgressBarWarningScheme();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Error colour scheme for the completion progress bar.
     */
    public class SetCompleteProgressBarErrorSchemeCommand extends ViewCommand<TeamTrialView> {
        SetCompleteProgressBarErrorSchemeCommand() {
            super("setCompleteProgressBarErrorScheme", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setCompleteProgressBarErrorScheme();
        }
    }

    @Override
    public void setCompleteProgressBarErrorScheme() {
        // Once the attached views have it, afterApply clears it from the queue.
        SetCompleteProgressBarErrorSchemeCommand command = new SetCompleteProgressBarErrorSchemeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setCompleteProgressBarErrorScheme();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the int level for the completion progress bar.
     */
    public class SetCompleteProgressBarLevelCommand extends ViewCommand<TeamTrialView> {
        public final int level;

        SetCompleteProgressBarLevelCommand(int level) {
            super("setCompleteProgressBarLevel", OneExecutionStateStrategy.class);
            // No range check is done here; whatever int the presenter passes, including zero or
            // negative values, reaches the view unchanged.
            this.level = level;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setCompleteProgressBarLevel(level);
        }
    }

    @Override
    public void setCompleteProgressBarLevel(int level) {
        // For example, calls with 3 and then 5 made while detached are both queued, and on attach
        // the view receives 3 then 5. It ends at level 5.
        SetCompleteProgressBarLevelCommand command = new SetCompleteProgressBarLevelCommand(level);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setCompleteProgressBarLevel(level);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Int level for the groups progress bar, kept for replay.
     */
    public class SetGroupsProgressBarLevelCommand extends ViewCommand<TeamTrialView> {
        public final int level;

        SetGroupsProgressBarLevelCommand(int level) {
            super("setGroupsProgressBarLevel", OneExecutionStateStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setGroupsProgressBarLevel(level);
        }
    }

    @Override
    public void setGroupsProgressBarLevel(int level) {
        // The level is forwarded as given to every attached view; this class does no clamping or
        // scaling.
        SetGroupsProgressBarLevelCommand command = new SetGroupsProgressBarLevelCommand(level);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setGroupsProgressBarLevel(level);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Int level for the hosts progress bar.
     */
    public class SetHostsProgressBarLevelCommand extends ViewCommand<TeamTrialView> {
        public final int level;

        SetHostsProgressBarLevelCommand(int level) {
            super("setHostsProgressBarLevel", OneExecutionStateStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.setHostsProgressBarLevel(level);
        }
    }

    @Override
    public void setHostsProgressBarLevel(int level) {
        // A call made while detached is replayed once on attach and then dropped by the one-shot
        // strategy.
        SetHostsProgressBarLevelCommand command = new SetHostsProgressBarLevelCommand(level);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.setHostsProgressBarLevel(level);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free request for the view to close the flow.
     */
    public class CloseFlowCommand extends ViewCommand<TeamTrialView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.closeFlow();
        }
    }

    @Override
    public void closeFlow() {
        // Being one-shot, a close issued while detached is delivered once when a view attaches. It
        // is not repeated for views that attach after that.
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the hosts count shown by the view.
     */
    public class UpdateHostsCountCommand extends ViewCommand<TeamTrialView> {
        public final int count;

        UpdateHostsCountCommand(int count) {
            super("updateHostsCount", OneExecutionStateStrategy.class);
            // The int is stored as given; zero or negative counts are not filtered here.
            this.count = count;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.updateHostsCount(count);
        }
    }

    @Override
    public void updateHostsCount(int count) {
        // Each count update is queued separately, so several updates made while detached replay in
        // order and the last value wins.
        UpdateHostsCountCommand command = new UpdateHostsCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.updateHostsCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Visibility flag for the hosts count.
     */
    public class UpdateHostsCountVisibilityCommand extends ViewCommand<TeamTrialView> {
        public final boolean visible;

        UpdateHostsCountVisibilityCommand(boolean visible) {
            super("updateHostsCountVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.updateHostsCountVisibility(visible);
        }
    }

    @Override
    public void updateHostsCountVisibility(boolean visible) {
        // Forwarded directly when views exist, otherwise held until one attaches.
        UpdateHostsCountVisibilityCommand command = new UpdateHostsCountVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.updateHostsCountVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the groups count.
     */
    public class UpdateGroupsCountCommand extends ViewCommand<TeamTrialView> {
        public final int count;

        UpdateGroupsCountCommand(int count) {
            super("updateGroupsCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.updateGroupsCount(count);
        }
    }

    @Override
    public void updateGroupsCount(int count) {
        // Queued, forwarded to every view, then cleared; the count passes through unchanged.
        UpdateGroupsCountCommand command = new UpdateGroupsCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.updateGroupsCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Visibility flag for the groups count.
     */
    public class UpdateGroupsCountVisibilityCommand extends ViewCommand<TeamTrialView> {
        public final boolean visible;

        UpdateGroupsCountVisibilityCommand(boolean visible) {
            super("updateGroupsCountVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.updateGroupsCountVisibility(visible);
        }
    }

    @Override
    public void updateGroupsCountVisibility(boolean visible) {
        // The order matters here as everywhere: beforeApply, then the view check, then afterApply
        // only after delivery.
        UpdateGroupsCountVisibilityCommand command = new UpdateGroupsCountVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.updateGroupsCountVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the invitations count.
     */
    public class UpdateInvitationsCountCommand extends ViewCommand<TeamTrialView> {
        public final int count;

        UpdateInvitationsCountCommand(int count) {
            super("updateInvitationsCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.updateInvitationsCount(count);
        }
    }

    @Override
    public void updateInvitationsCount(int count) {
        // A value set while detached reaches the view on attach, in the order it was issued.
        UpdateInvitationsCountCommand command = new UpdateInvitationsCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.updateInvitationsCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Visibility flag for the invitations count.
     */
    public class UpdateInvitationsCountVisibilityCommand extends ViewCommand<TeamTrialView> {
        public final boolean visible;

        UpdateInvitationsCountVisibilityCommand(boolean visible) {
            super("updateInvitationsCountVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.updateInvitationsCountVisibility(visible);
        }
    }

    @Override
    public void updateInvitationsCountVisibility(boolean visible) {
        // Delivered once and then removed, following the one-shot strategy.
        UpdateInvitationsCountVisibilityCommand command = new UpdateInvitationsCountVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.updateInvitationsCountVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the days value shown in the rejected-extension dialog.
     */
    public class OpenTeamTrialExtensionRejectedDialogCommand extends ViewCommand<TeamTrialView> {
        public final int days;

        OpenTeamTrialExtensionRejectedDialogCommand(int days) {
            super("openTeamTrialExtensionRejectedDialog", OneExecutionStateStrategy.class);
            this.days = days;
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.openTeamTrialExtensionRejectedDialog(days);
        }
    }

    @Override
    public void openTeamTrialExtensionRejectedDialog(int days) {
        // The days int goes to the view unchanged; a dialog requested while detached opens once on
        // attach.
        OpenTeamTrialExtensionRejectedDialogCommand command = new OpenTeamTrialExtensionRejectedDialogCommand(days);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.openTeamTrialExtensionRejectedDialog(days);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free request to move to the error dialog.
     */
    public class NavigateToErrorDialogCommand extends ViewCommand<TeamTrialView> {
        NavigateToErrorDialogCommand() {
            super("navigateToErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.navigateToErrorDialog();
        }
    }

    @Override
    public void navigateToErrorDialog() {
        // One-shot, so the error dialog opens at most once per call, even across view
        // re-attachment.
        NavigateToErrorDialogCommand command = new NavigateToErrorDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.navigateToErrorDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free request for the view to navigate back.
     */
    public class NavigateBackCommand extends ViewCommand<TeamTrialView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView mvpView) {
            mvpView.navigateBack();
        }
    }

    @Override
    public void navigateBack() {
        // A back request made while no view is attached waits in the queue and runs once when a
        // view attaches. After that it is removed, so later attaches do not navigate back again.
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }
}
