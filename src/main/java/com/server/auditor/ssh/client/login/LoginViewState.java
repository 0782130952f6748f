/*
 * Records each presenter call to the master-password login screen as a Moxy view command and
 * replays it on every attached MasterPasswordView. Each interface method wraps its arguments in a
 * matching inner command and passes it to viewCommands.beforeApply so the command's strategy can
 * store it. It then calls the same method on each view in views and finishes with afterApply. When
 * no view is attached the method returns right after beforeApply, so the stored command waits in
 * the state until a view attaches and the base class replays it through the command's apply.
 * One-shot commands (OneExecutionStateStrategy) leave the state once they have run, while
 * initView, prepareViewForSSO and showContinueWithEmailUI (AddToEndSingleStrategy) stay and are
 * replayed to later views.
 */
package com.server.auditor.ssh.client.login;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The presenter holds this object in place of the real view. MvpViewState supplies the views list,
 * the viewCommands queue and hasNotView, and every MasterPasswordView method below follows the
 * same record-then-forward path. A new interface method needs both a forwarding method here and a
 * command class whose apply calls it, or calls made while no view is attached cannot be replayed.
 */
public class LoginViewState extends MvpViewState<MasterPasswordView> implements MasterPasswordView {
    /**
     * Reports that the enterprise user does not exist. The steps are shared by every method in
     * this class: build the command, let its strategy record it, return if no view is attached,
     * otherwise call each view and then run afterApply.
     */
    @Override
    public void showEnterpriseUserNotExist() {
        // The command keeps everything needed to repeat this call later on a view that attaches
        // after it was made.
        UserNotExistCommand command = new UserNotExistCommand();
        // This must come before the hasNotView check. Otherwise a call made while the screen is
        // detached would be dropped instead of queued for replay.
        this.viewCommands.beforeApply(command);
        // With no attached view the method stops here and afterApply is skipped. The one-shot
        // command therefore stays in the state until a view attaches.
        if (this.hasNotView()) {
            return;
        }
        // Live calls reach the views directly through this loop. The command's apply is used only
        // when the state is replayed to a view that attaches later.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showEnterpriseUserNotExist();
        }

        // For this one-shot command, afterApply takes it out of the state once it has run. A view
        // that attaches later does not see the message again.
        this.viewCommands.afterApply(command);
    }

    /**
     * Forwards the password-field error text. The same string is stored in the command, so a
     * queued call shows exactly what the presenter passed, null or empty included.
     */
    @Override
    public void showPasswordFieldError(String error) {
        PasswordFieldErrorCommand command = new PasswordFieldErrorCommand(error);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showPasswordFieldError(error);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Unlike most methods here, its command uses AddToEndSingleStrategy. It replaces any earlier
     * PrepareSsoCommand in the state and stays there after afterApply, so every view that attaches
     * later is prepared for SSO again.
     */
    @Override
    public void prepareViewForSSO() {
        PrepareSsoCommand command = new PrepareSsoCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.prepareViewForSSO();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot: shown once, either now on the attached views or on the first view to attach after
     * the call.
     */
    @Override
    public void showPasswordResetInstructionMessage() {
        PasswordResetInstructionCommand command = new PasswordResetInstructionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showPasswordResetInstructionMessage();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * A logout confirmation requested while detached is queued and shown once to the next attached
     * view.
     */
    @Override
    public void showLogoutConfirmation() {
        LogoutConfirmationCommand command = new LogoutConfirmationCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showLogoutConfirmation();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The url is stored in the command, so a deferred replay opens the same address the presenter
     * passed at call time.
     */
    @Override
    public void showEnterpriseSsoWebView(String url) {
        EnterpriseSsoWebViewCommand command = new EnterpriseSsoWebViewCommand(url);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showEnterpriseSsoWebView(url);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot commands queue in call order. If "a" and then "b" arrive while detached, both are
     * replayed in that order and the field ends up holding "b".
     */
    @Override
    public void updateEmailField(String email) {
        UpdateEmailFieldCommand command = new UpdateEmailFieldCommand(email);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.updateEmailField(email);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Queued like the other one-shot commands, so a logout requested while no view is attached
     * still runs when one attaches.
     */
    @Override
    public void makeLogout() {
        LogoutCommand command = new LogoutCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.makeLogout();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Uses AddToEndSingleStrategy, so only the latest value is kept. Calling with true and then
     * false leaves one command holding false, and each view that attaches afterwards receives
     * false once.
     */
    @Override
    public void showContinueWithEmailUI(boolean enabled) {
        ContinueWithEmailCommand command = new ContinueWithEmailCommand(enabled);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showContinueWithEmailUI(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy keeps this command in the state after it runs. initView is therefore
     * replayed on every later attach, not only the first.
     */
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Navigation is one-shot, so a re-attached view is not sent up a second time after the command
     * has run.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.navigateUp();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Same one-shot path as showEnterpriseUserNotExist, with its own command class so the two
     * messages are queued separately.
     */
    @Override
    public void showEnterpriseUserNotMigrated() {
        UserNotMigratedCommand command = new UserNotMigratedCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showEnterpriseUserNotMigrated();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * A network error raised while detached is shown once to the next attached view and then
     * dropped from the state.
     */
    @Override
    public void showNetworkError() {
        NetworkErrorCommand command = new NetworkErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showNetworkError();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Same one-shot handling as showNetworkError.
     */
    @Override
    public void showUnexpectedError() {
        UnexpectedErrorCommand command = new UnexpectedErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showUnexpectedError();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The warning text is stored in the command and replayed unchanged if the view attaches later.
     */
    @Override
    public void showDataLostWarning(String message) {
        DataLostWarningCommand command = new DataLostWarningCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showDataLostWarning(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * finishFlow and finishFlowWithSuccess use separate command classes, so a view can react
     * differently to each.
     */
    @Override
    public void finishFlow() {
        FinishFlowCommand command = new FinishFlowCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.finishFlow();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Show and hide progress are separate one-shot commands, replayed in call order. If show and
     * then hide are called while detached, both run on attach and the dialog ends hidden.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressCommand command = new ShowProgressCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showProgressDialog();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The email and tfaToken stay in the command's fields until it runs on a view. afterApply then
     * removes the one-shot command from the state.
     */
    @Override
    public void showRequireTwoFactorVerificationScreen(String email, String tfaToken) {
        TwoFactorVerificationCommand command = new TwoFactorVerificationCommand(email, tfaToken);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showRequireTwoFactorVerificationScreen(email, tfaToken);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Pairs with showProgressDialog; see the ordering note there.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressCommand command = new HideProgressCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.hideProgressDialog();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The message is stored and replayed as given if no view is attached yet.
     */
    @Override
    public void showErrorSnackBar(String message) {
        ErrorSnackBarCommand command = new ErrorSnackBarCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showErrorSnackBar(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The email passed here is the one the popup shows, even if the view attaches later.
     */
    @Override
    public void showResetPasswordPopupDialog(String email) {
        ResetPasswordPopupCommand command = new ResetPasswordPopupCommand(email);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showResetPasswordPopupDialog(email);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The delay int is copied into the command and forwarded unchanged. Any range check is up to
     * the view.
     */
    @Override
    public void showThrottlingError(int delay) {
        ThrottlingErrorCommand command = new ThrottlingErrorCommand(delay);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showThrottlingError(delay);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Same one-shot path, keeping the email for a deferred dialog.
     */
    @Override
    public void showUserScheduledToDeleteDialog(String email) {
        ScheduledDeleteDialogCommand command = new ScheduledDeleteDialogCommand(email);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showUserScheduledToDeleteDialog(email);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Password errors and passphrase errors have separate commands, so both can wait in the queue
     * at once.
     */
    @Override
    public void showInvalidPasswordError(String errorMessage) {
        InvalidPasswordErrorCommand command = new InvalidPasswordErrorCommand(errorMessage);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showInvalidPasswordError(errorMessage);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Mirrors showInvalidPasswordError, with its own command class.
     */
    @Override
    public void showInvalidPassphraseError(String errorMessage) {
        InvalidPassphraseErrorCommand command = new InvalidPassphraseErrorCommand(errorMessage);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showInvalidPassphraseError(errorMessage);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * All three arguments are stored together, so a replay reproduces the exact combination of
     * domain, timeout and useWebView.
     */
    @Override
    public void showSsoDomainSignInScreen(String domain, int timeout, boolean useWebView) {
        SsoDomainSignInCommand command = new SsoDomainSignInCommand(domain, timeout, useWebView);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showSsoDomainSignInScreen(domain, timeout, useWebView);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * blockedSeconds is a boxed Integer and passes through without unboxing here, so a null value
     * reaches the view as null.
     */
    @Override
    public void showLoginIsBlocked(Integer blockedSeconds) {
        LoginBlockedCommand command = new LoginBlockedCommand(blockedSeconds);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.showLoginIsBlocked(blockedSeconds);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot like finishFlow, but it calls finishFlowWithSuccess on the view.
     */
    @Override
    public void finishFlowWithSuccess() {
        FinishFlowWithSuccessCommand command = new FinishFlowWithSuccessCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MasterPasswordView view = (MasterPasswordView)iterator.next();
            view.finishFlowWithSuccess();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Holds a navigateUp call for replay. The tag string passed to super matches the view method
     * it stands for.
     */
    public class NavigateUpCommand extends ViewCommand<MasterPasswordView> {
        /**
         * The package-private constructor limits creation to code in this package, such as
         * navigateUp above.
         */
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        /**
         * Called only when queued state is replayed to a view that attached after the original
         * call.
         */
        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.navigateUp();
        }
    }

    /**
     * Its AddToEndSingleStrategy keeps one InitViewCommand in the state, replacing any earlier
     * one.
     */
    public class InitViewCommand extends ViewCommand<MasterPasswordView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Carries the email for a deferred reset-password popup.
     */
    public class ResetPasswordPopupCommand extends ViewCommand<MasterPasswordView> {
        /**
         * Public and final, so the recorded argument cannot change between the call and its
         * replay.
         */
        public final String email;

        ResetPasswordPopupCommand(String email) {
            super("showResetPasswordPopupDialog", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showResetPasswordPopupDialog(this.email);
        }
    }

    /**
     * Holds the throttling delay until a view can show it.
     */
    public class ThrottlingErrorCommand extends ViewCommand<MasterPasswordView> {
        public final int delay;

        ThrottlingErrorCommand(int delay) {
            super("showThrottlingError", OneExecutionStateStrategy.class);
            this.delay = delay;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showThrottlingError(this.delay);
        }
    }

    /**
     * Bundles the three SSO sign-in arguments so a single replay passes them in their original
     * order.
     */
    public class SsoDomainSignInCommand extends ViewCommand<MasterPasswordView> {
        public final String domain;
        /**
         * Stored as a plain int, so it is forwarded exactly as received.
         */
        public final int timeout;
        public final boolean useWebView;

        SsoDomainSignInCommand(String domain, int timeout, boolean useWebView) {
            super("showSsoDomainSignInScreen", OneExecutionStateStrategy.class);
            this.domain = domain;
            this.timeout = timeout;
            this.useWebView = useWebView;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showSsoDomainSignInScreen(this.domain, this.timeout, this.useWebView);
        }
    }

    /**
     * Holds the SSO web view address for a one-shot replay.
     */
    public class EnterpriseSsoWebViewCommand extends ViewCommand<MasterPasswordView> {
        public final String url;

        EnterpriseSsoWebViewCommand(String url) {
            super("showEnterpriseSsoWebView", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showEnterpriseSsoWebView(this.url);
        }
    }

    /**
     * One-shot holder for the invalid-password message.
     */
    public class InvalidPasswordErrorCommand extends ViewCommand<MasterPasswordView> {
        public final String errorMessage;

        InvalidPasswordErrorCommand(String errorMessage) {
            super("showInvalidPasswordError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showInvalidPasswordError(this.errorMessage);
        }
    }

    /**
     * Separate from InvalidPasswordErrorCommand so each error type has its own command class.
     */
    public class InvalidPassphraseErrorCommand extends ViewCommand<MasterPasswordView> {
        public final String errorMessage;

        InvalidPassphraseErrorCommand(String errorMessage) {
            super("showInvalidPassphraseError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showInvalidPassphraseError(this.errorMessage);
        }
    }

    /**
     * Replays finishFlowWithSuccess once on the first view that receives it.
     */
    public class FinishFlowWithSuccessCommand extends ViewCommand<MasterPasswordView> {
        FinishFlowWithSuccessCommand() {
            super("finishFlowWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.finishFlowWithSuccess();
        }
    }

    /**
     * One-shot holder for finishFlow.
     */
    public class FinishFlowCommand extends ViewCommand<MasterPasswordView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.finishFlow();
        }
    }

    /**
     * Keeps the email text; several queued instances replay in call order.
     */
    public class UpdateEmailFieldCommand extends ViewCommand<MasterPasswordView> {
        public final String email;

        UpdateEmailFieldCommand(String email) {
            super("updateEmailField", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.updateEmailField(this.email);
        }
    }

    /**
     * Holds the email for the scheduled-deletion dialog.
     */
    public class ScheduledDeleteDialogCommand extends ViewCommand<MasterPasswordView> {
        public final String email;

        ScheduledDeleteDialogCommand(String email) {
            super("showUserScheduledToDeleteDialog", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showUserScheduledToDeleteDialog(this.email);
        }
    }

    /**
     * Keeps the boxed block duration exactly as passed, null included.
     */
    public class LoginBlockedCommand extends ViewCommand<MasterPasswordView> {
        /**
         * Boxed Integer, unlike the int in ThrottlingErrorCommand, so it may hold null.
         */
        public final Integer blockedSeconds;

        LoginBlockedCommand(Integer blockedSeconds) {
            super("showLoginIsBlocked", OneExecutionStateStrategy.class);
            this.blockedSeconds = blockedSeconds;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showLoginIsBlocked(this.blockedSeconds);
        }
    }

    /**
     * One-shot holder for makeLogout.
     */
    public class LogoutCommand extends ViewCommand<MasterPasswordView> {
        LogoutCommand() {
            super("makeLogout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.makeLogout();
        }
    }

    /**
     * Carries both the email and the two-factor token to the verification screen.
     */
    public class TwoFactorVerificationCommand extends ViewCommand<MasterPasswordView> {
        public final String email;
        /**
         * Stays readable through this public field for as long as the command is held in the
         * state.
         */
        public final String tfaToken;

        TwoFactorVerificationCommand(String email, String tfaToken) {
            super("showRequireTwoFactorVerificationScreen", OneExecutionStateStrategy.class);
            this.email = email;
            this.tfaToken = tfaToken;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showRequireTwoFactorVerificationScreen(this.email, this.tfaToken);
        }
    }

    /**
     * One-shot holder for the logout confirmation.
     */
    public class LogoutConfirmationCommand extends ViewCommand<MasterPasswordView> {
        LogoutConfirmationCommand() {
            super("showLogoutConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showLogoutConfirmation();
        }
    }

    /**
     * Holds the data-loss warning text for replay.
     */
    public class DataLostWarningCommand extends ViewCommand<MasterPasswordView> {
        public final String message;

        DataLostWarningCommand(String message) {
            super("showDataLostWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showDataLostWarning(this.message);
        }
    }

    /**
     * One-shot holder for the password reset instructions.
     */
    public class PasswordResetInstructionCommand extends ViewCommand<MasterPasswordView> {
        PasswordResetInstructionCommand() {
            super("showPasswordResetInstructionMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showPasswordResetInstructionMessage();
        }
    }

    /**
     * Holds the snackbar message for replay.
     */
    public class ErrorSnackBarCommand extends ViewCommand<MasterPasswordView> {
        public final String message;

        ErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showErrorSnackBar(this.message);
        }
    }

    /**
     * Holds the password-field error for replay.
     */
    public class PasswordFieldErrorCommand extends ViewCommand<MasterPasswordView> {
        public final String error;

        PasswordFieldErrorCommand(String error) {
            super("showPasswordFieldError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showPasswordFieldError(this.error);
        }
    }

    /**
     * No arguments; replaying it just calls showNetworkError on the view.
     */
    public class NetworkErrorCommand extends ViewCommand<MasterPasswordView> {
        NetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showNetworkError();
        }
    }

    /**
     * No arguments; replaying it just calls showUnexpectedError on the view.
     */
    public class UnexpectedErrorCommand extends ViewCommand<MasterPasswordView> {
        UnexpectedErrorCommand() {
            super("showUnexpectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showUnexpectedError();
        }
    }

    /**
     * One-shot holder for the enterprise-user-not-exist message.
     */
    public class UserNotExistCommand extends ViewCommand<MasterPasswordView> {
        UserNotExistCommand() {
            super("showEnterpriseUserNotExist", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showEnterpriseUserNotExist();
        }
    }

    /**
     * One-shot holder for the not-migrated message.
     */
    public class UserNotMigratedCommand extends ViewCommand<MasterPasswordView> {
        UserNotMigratedCommand() {
            super("showEnterpriseUserNotMigrated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showEnterpriseUserNotMigrated();
        }
    }

    /**
     * One-shot, so a hide request is not repeated on later attaches.
     */
    public class HideProgressCommand extends ViewCommand<MasterPasswordView> {
        HideProgressCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    /**
     * One-shot, so a re-attached view does not reopen the dialog after it has run once.
     */
    public class ShowProgressCommand extends ViewCommand<MasterPasswordView> {
        ShowProgressCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    /**
     * AddToEndSingleStrategy keeps the latest SSO preparation in the state for every view that
     * attaches later.
     */
    public class PrepareSsoCommand extends ViewCommand<MasterPasswordView> {
        PrepareSsoCommand() {
            super("prepareViewForSSO", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.prepareViewForSSO();
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the most recent enabled value, replacing any earlier one.
     */
    public class ContinueWithEmailCommand extends ViewCommand<MasterPasswordView> {
        /**
         * The flag that replay passes back to showContinueWithEmailUI.
         */
        public final boolean enabled;

        ContinueWithEmailCommand(boolean enabled) {
            super("showContinueWithEmailUI", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MasterPasswordView mvpView) {
            mvpView.showContinueWithEmailUI(this.enabled);
        }
    }
}
