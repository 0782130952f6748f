/*
 * Queues calls made on the login screen's view interface as command objects, so that calls made
 * while no screen is attached are kept and replayed when one attaches. Each interface method
 * builds a matching inner command holding its arguments and passes it to the inherited
 * viewCommands queue through beforeApply. It then forwards the call to each view in the inherited
 * views collection and reports the delivery through afterApply. The strategy class given to each
 * command decides what stays queued: one-execution commands are dropped once delivered, while the
 * add-to-end-single ones (initView, initSso, showLoginState) keep only their newest copy and are
 * replayed to views that attach later.
 */
package com.server.auditor.ssh.client.contracts.auth;

import android.content.Intent;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Sits between a presenter and its LoginView instances. The presenter calls these methods as if on
 * a single view, and this class sends each call to all attached views while keeping the command
 * queue that the Moxy base class replays when a view attaches.
 */
public class AuthViewState extends MvpViewState<LoginView> implements LoginView {
    /**
     * Has no arguments and uses a one-execution strategy. A finish request made while detached
     * waits in the queue, runs on the first view that attaches, and is then removed, so a later
     * re-attach does not finish again.
     */
    public class FinishWithSuccessCommand
            extends ViewCommand<LoginView> {

        FinishWithSuccessCommand() {
            // The first argument is the command's tag string. The strategy class decides how
            // beforeApply and afterApply treat this command in the queue.
            super("finishWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.finishWithSuccess();
        }
    }

    @Override
    public void finishWithSuccess() {
        FinishWithSuccessCommand finishWithSuccessCommand = new FinishWithSuccessCommand();
        // The command is queued before the view check so the call is kept even when nothing is
        // attached. Under OneExecutionStateStrategy this appends it to the end of the queue
        // without replacing anything.
        viewCommands.beforeApply(finishWithSuccessCommand);

        // With no attached view the method returns before afterApply, so the command stays queued
        // and is applied when a view attaches instead of being lost.
        if (hasNotView()) return;
        // Each attached view gets the call directly. With two views attached, both receive
        // finishWithSuccess, in the iteration order of the inherited views collection.
        for (LoginView v : views) {
            v.finishWithSuccess();
        }

        // For a one-execution command, afterApply removes it from the queue, so a view that
        // attaches afterwards does not receive it a second time.
        viewCommands.afterApply(finishWithSuccessCommand);
    }

    /**
     * Navigation request with a one-execution strategy. If it is issued while detached, it runs
     * once on the next attached view and is not repeated after that.
     */
    public class NavigateUpCommand
            extends ViewCommand<LoginView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.navigateUp();
        }
    }

    @Override
    public void navigateUp() {
        // Same order as finishWithSuccess: queue, view check, delivery, afterApply. Moving the
        // beforeApply call below the check would lose calls made while detached.
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateUpCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.navigateUp();
        }

        viewCommands.afterApply(navigateUpCommand);
    }

    /**
     * Has no arguments and uses a one-execution strategy. A sign-out request made while detached
     * is held until a view can perform it, then discarded.
     */
    public class MakeGoogleClientSignedOutCommand
            extends ViewCommand<LoginView> {

        MakeGoogleClientSignedOutCommand() {
            super("makeGoogleClientSignedOut", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.makeGoogleClientSignedOut();
        }
    }

    @Override
    public void makeGoogleClientSignedOut() {
        MakeGoogleClientSignedOutCommand makeGoogleClientSignedOutCommand = new MakeGoogleClientSignedOutCommand();
        // Queued first so the sign-out survives a moment with no view attached.
        viewCommands.beforeApply(makeGoogleClientSignedOutCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.makeGoogleClientSignedOut();
        }

        viewCommands.afterApply(makeGoogleClientSignedOutCommand);
    }

    /**
     * One-execution sign-out request with no payload. It is delivered once, either immediately to
     * the attached views or later on attach.
     */
    public class MakeFirebaseAuthManagerSignedOutCommand
            extends ViewCommand<LoginView> {

        MakeFirebaseAuthManagerSignedOutCommand() {
            super("makeFirebaseAuthManagerSignedOut", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.makeFirebaseAuthManagerSignedOut();
        }
    }

    @Override
    public void makeFirebaseAuthManagerSignedOut() {
        MakeFirebaseAuthManagerSignedOutCommand makeFirebaseAuthManagerSignedOutCommand = new MakeFirebaseAuthManagerSignedOutCommand();
        viewCommands.beforeApply(makeFirebaseAuthManagerSignedOutCommand);

        // Returning here leaves the sign-out queued for replay, because afterApply is skipped.
        if (hasNotView()) return;
        for (LoginView v : views) {
            v.makeFirebaseAuthManagerSignedOut();
        }

        viewCommands.afterApply(makeFirebaseAuthManagerSignedOutCommand);
    }

    /**
     * Keeps the message it was built with in a final field, so a replay after attach shows the
     * text from the original call rather than a later one.
     */
    public class ShowInvalidCredentialsErrorCommand
            extends ViewCommand<LoginView> {
        /**
         * Passed to the view unchanged. The view state never inspects it, so null or empty text
         * reaches the view as it was given.
         */
        public final String errorMessage;

        ShowInvalidCredentialsErrorCommand(String errorMessage) {
            super("showInvalidCredentialsError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showInvalidCredentialsError(errorMessage);
        }
    }

    @Override
    public void showInvalidCredentialsError(String errorMessage) {
        // If two errors are raised while detached, both commands are queued and both are shown in
        // call order on attach, because the one-execution strategy appends without replacing.
        ShowInvalidCredentialsErrorCommand showInvalidCredentialsErrorCommand = new ShowInvalidCredentialsErrorCommand(errorMessage);
        viewCommands.beforeApply(showInvalidCredentialsErrorCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showInvalidCredentialsError(errorMessage);
        }

        viewCommands.afterApply(showInvalidCredentialsErrorCommand);
    }

    @Override
    public void updateInputFieldsEnabling(boolean enabled) {
        // Calling this with false and then true while detached queues both commands. An attaching
        // view therefore first disables and then re-enables the inputs, ending enabled.
        UpdateInputFieldsEnabledCommand updateInputFieldsEnabledCommand = new UpdateInputFieldsEnabledCommand(enabled);
        viewCommands.beforeApply(updateInputFieldsEnabledCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.updateInputFieldsEnabling(enabled);
        }

        viewCommands.afterApply(updateInputFieldsEnabledCommand);
    }

    public class UpdateInputFieldsEnabledCommand
            extends ViewCommand<LoginView> {
        /**
         * Stored as a primitive, so the replayed value is exactly the flag passed in and cannot be
         * null.
         */
        public final boolean enabled;

        UpdateInputFieldsEnabledCommand(boolean enabled) {
            super("updateInputFieldsEnabling", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.updateInputFieldsEnabling(enabled);
        }
    }

    /**
     * Uses AddToEndSingleStrategy: beforeApply drops any earlier queued copy of this command and
     * appends the new one, and afterApply leaves it queued. Each view that attaches later, for
     * example after recreation, receives one initSso.
     */
    public class InitSsoCommand
            extends ViewCommand<LoginView> {

        InitSsoCommand() {
            super("initSSO", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.initSso();
        }
    }

    @Override
    public void initSso() {
        InitSsoCommand initSsoCommand  = new InitSsoCommand();
        viewCommands.beforeApply(initSsoCommand);

        // Even when this returns early, exactly one initSso copy remains queued because of the
        // add-to-end-single strategy.
        if (hasNotView()) return;
        for (LoginView v : views) {
            v.initSso();
        }

        // Under AddToEndSingleStrategy this does not remove the command, so it stays queued after
        // delivery.
        viewCommands.afterApply(initSsoCommand);
    }

    /**
     * Add-to-end-single keeps only the latest state. Calling showLoginState with state A and then
     * B while detached leaves only B queued, so the attaching view renders B and never sees A.
     */
    public class ShowLoginStateCommand
            extends ViewCommand<LoginView> {
        /**
         * Held by reference for replay. The view receives the same AuthState object that was
         * passed to showLoginState.
         */
        public final AuthState state;

        ShowLoginStateCommand(AuthState state) {
            super("showLoginState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showLoginState(state);
        }
    }

    @Override
    public void showLoginState(AuthState state) {
        // Unlike the one-execution methods, the state stays queued after delivery, so a view that
        // attaches later is restored to the last state shown.
        ShowLoginStateCommand showLoginStateCommand  = new ShowLoginStateCommand(state);
        viewCommands.beforeApply(showLoginStateCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showLoginState(state);
        }

        viewCommands.afterApply(showLoginStateCommand);
    }

    /**
     * Carries the auth response to the view with a one-execution strategy. The response is
     * delivered at most once per queued call.
     */
    public class ShowTeamRequestSetupCommand
            extends ViewCommand<LoginView> {
        /**
         * Kept only until the command is delivered and removed from the queue.
         */
        public final AuthResponseModel response;

        ShowTeamRequestSetupCommand(AuthResponseModel response) {
            super("showTeamRequestSetupScreen", OneExecutionStateStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showTeamRequestSetupScreen(response);
        }
    }

    /**
     * No-payload notice delivered once, immediately or on the next attach.
     */
    public class ShowEnterpriseUserNotExistCommand
            extends ViewCommand<LoginView> {

        ShowEnterpriseUserNotExistCommand() {
            super("showEnterpriseUserNotExist", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showEnterpriseUserNotExist();
        }
    }

    @Override
    public void showEnterpriseUserNotExist() {
        // Queued before the view check so the notice is not lost while detached.
        ShowEnterpriseUserNotExistCommand showEnterpriseUserNotExistCommand  = new ShowEnterpriseUserNotExistCommand();
        viewCommands.beforeApply(showEnterpriseUserNotExistCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showEnterpriseUserNotExist();
        }

        viewCommands.afterApply(showEnterpriseUserNotExistCommand);
    }

    @Override
    public void showEnterpriseUserNotMigrated() {
        // Uses its command class, which is declared just below. Java allows an inner class to be
        // used before its declaration.
        ShowEnterpriseUserNotMigratedCommand showEnterpriseUserNotMigratedCommand = new ShowEnterpriseUserNotMigratedCommand();
        viewCommands.beforeApply(showEnterpriseUserNotMigratedCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showEnterpriseUserNotMigrated();
        }

        viewCommands.afterApply(showEnterpriseUserNotMigratedCommand);
    }

    /**
     * One-execution notice with no arguments, removed from the queue after its first delivery.
     */
    public class ShowEnterpriseUserNotMigratedCommand
            extends ViewCommand<LoginView> {

        ShowEnterpriseUserNotMigratedCommand() {
            super("showEnterpriseUserNotMigrated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showEnterpriseUserNotMigrated();
        }
    }

    @Override
    public void showTeamRequestSetupScreen(AuthResponseModel response) {
        // Hands the response to the queue first so it can be replayed if no view is currently
        // attached.
        ShowTeamRequestSetupCommand showTeamRequestSetupCommand = new ShowTeamRequestSetupCommand(response);
        viewCommands.beforeApply(showTeamRequestSetupCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showTeamRequestSetupScreen(response);
        }

        viewCommands.afterApply(showTeamRequestSetupCommand);
    }

    /**
     * Show and hide are separate one-execution commands that are appended in call order. Showing
     * then hiding while detached queues both, so an attaching view gets show followed by hide and
     * ends with the dialog hidden.
     */
    public class ShowProgressDialogCommand
            extends ViewCommand<LoginView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showProgressDialog();
        }
    }

    /**
     * One-execution update that carries the email text to put into the field.
     */
    public class UpdateEmailFieldCommand
            extends ViewCommand<LoginView> {
        /**
         * Passed through unchanged, including null or empty text.
         */
        public final String email;

        UpdateEmailFieldCommand(String email) {
            super("updateEmailField", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.updateEmailField(email);
        }
    }

    @Override
    public void updateEmailField(String email) {
        // Two updates made while detached are both replayed in order, so the field ends with the
        // second email.
        UpdateEmailFieldCommand updateEmailFieldCommand = new UpdateEmailFieldCommand(email);
        viewCommands.beforeApply(updateEmailFieldCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.updateEmailField(email);
        }

        viewCommands.afterApply(updateEmailFieldCommand);
    }

    @Override
    public void showProgressDialog() {
        // If hideProgressDialog is called afterwards, its command queues behind this one, so the
        // two replay in the order they were called.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showProgressDialog();
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * The hide command, whose tag matches the interface method hideProgressDialog that it invokes.
     */
    public class MakeProgressDialogHiddenCommand
            extends ViewCommand<LoginView> {

        MakeProgressDialogHiddenCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.hideProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Queued like the show command, so the relative order of show and hide is preserved across
        // a detach.
        MakeProgressDialogHiddenCommand makeProgressDialogHiddenCommand = new MakeProgressDialogHiddenCommand();
        viewCommands.beforeApply(makeProgressDialogHiddenCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.hideProgressDialog();
        }

        viewCommands.afterApply(makeProgressDialogHiddenCommand);
    }

    /**
     * Carries the login and token needed by the two-factor screen. Both stay in public final
     * fields of the queued command until it is delivered and removed by afterApply.
     */
    public class ShowRequireTwoFactorVerificationCommand
            extends ViewCommand<LoginView> {
        public final String login;
        public final String token;

        ShowRequireTwoFactorVerificationCommand(String login, String token) {
            super("showRequireTwoFactorVerificationScreen", OneExecutionStateStrategy.class);
            this.login = login;
            this.token = token;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showRequireTwoFactorVerificationScreen(login, token);
        }
    }

    @Override
    public void showRequireTwoFactorVerificationScreen(String login, String token) {
        // Both arguments are captured at call time, so a replay uses these exact values.
        ShowRequireTwoFactorVerificationCommand showRequireTwoFactorVerificationCommand = new ShowRequireTwoFactorVerificationCommand(login, token);
        viewCommands.beforeApply(showRequireTwoFactorVerificationCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showRequireTwoFactorVerificationScreen(login, token);
        }

        viewCommands.afterApply(showRequireTwoFactorVerificationCommand);
    }

    /**
     * No-payload error shown once, immediately or on the next attach.
     */
    public class ShowNetworkErrorCommand
            extends ViewCommand<LoginView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showNetworkError();
        }
    }

    @Override
    public void showNetworkError() {
        // Three network errors raised while detached queue three commands, and the attaching view
        // shows all three in order.
        ShowNetworkErrorCommand showNetworkErrorCommand = new ShowNetworkErrorCommand();
        viewCommands.beforeApply(showNetworkErrorCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showNetworkError();
        }

        viewCommands.afterApply(showNetworkErrorCommand);
    }

    /**
     * One-execution error message, removed once applied, so recreating the view does not show the
     * snackbar again.
     */
    public class ShowErrorSnackBarCommand
            extends ViewCommand<LoginView> {
        /**
         * Passed through to the view as given.
         */
        public final String message;

        ShowErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showErrorSnackBar(message);
        }
    }

    @Override
    public void showErrorSnackBar(String message) {
        // Queued first so an error raised with no view attached still appears when one attaches.
        ShowErrorSnackBarCommand showErrorSnackBarCommand = new ShowErrorSnackBarCommand(message);
        viewCommands.beforeApply(showErrorSnackBarCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showErrorSnackBar(message);
        }

        viewCommands.afterApply(showErrorSnackBarCommand);
    }

    /**
     * Informational counterpart of the error snackbar command, with the same one-execution
     * handling.
     */
    public class ShowInfoSnackBarCommand
            extends ViewCommand<LoginView> {
        public final String message;

        ShowInfoSnackBarCommand(String message) {
            super("showInfoSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showInfoSnackBar(message);
        }
    }

    @Override
    public void showInfoSnackBar(String message) {
        // Error and info snackbars raised while detached share one queue, so they replay in the
        // order they were called.
        ShowInfoSnackBarCommand showInfoSnackBarCommand = new ShowInfoSnackBarCommand(message);
        viewCommands.beforeApply(showInfoSnackBarCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showInfoSnackBar(message);
        }

        viewCommands.afterApply(showInfoSnackBarCommand);
    }

    /**
     * No-payload fallback error delivered once.
     */
    public class ShowUnexpectedErrorCommand
            extends ViewCommand<LoginView> {

        ShowUnexpectedErrorCommand() {
            super("showUnexpectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showUnexpectedError();
        }
    }

    @Override
    public void showUnexpectedError() {
        ShowUnexpectedErrorCommand showUnexpectedErrorCommand = new ShowUnexpectedErrorCommand();
        // Queued before the check so the error survives a gap with no view attached.
        viewCommands.beforeApply(showUnexpectedErrorCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showUnexpectedError();
        }

        viewCommands.afterApply(showUnexpectedErrorCommand);
    }

    /**
     * Carries the wait time to show with the throttling error.
     */
    public class ShowThrottlingErrorCommand
            extends ViewCommand<LoginView> {
        /**
         * Stored as a primitive, so zero or negative values pass through unchanged and cannot be
         * null.
         */
        public final int delaySeconds;

        ShowThrottlingErrorCommand(int delaySeconds) {
            super("showThrottlingError", OneExecutionStateStrategy.class);
            this.delaySeconds = delaySeconds;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showThrottlingError(delaySeconds);
        }
    }

    @Override
    public void showThrottlingError(int delaySeconds) {
        // The delay is captured when the call is made, not when it is replayed. A command queued
        // with 30 and applied later still shows 30.
        ShowThrottlingErrorCommand showThrottlingErrorCommand = new ShowThrottlingErrorCommand(delaySeconds);
        viewCommands.beforeApply(showThrottlingErrorCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showThrottlingError(delaySeconds);
        }

        viewCommands.afterApply(showThrottlingErrorCommand);
    }

    /**
     * One-execution error text for the email field.
     */
    public class ShowEmailFieldErrorCommand
            extends ViewCommand<LoginView> {
        /**
         * Handed to the view unchanged, including null or empty text.
         */
        public final String errorText;

        ShowEmailFieldErrorCommand(String errorText) {
            super("showEmailFieldError", OneExecutionStateStrategy.class);
            this.errorText = errorText;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showEmailFieldError(errorText);
        }
    }

    @Override
    public void showEmailFieldError(String errorText) {
        ShowEmailFieldErrorCommand showEmailFieldErrorCommand = new ShowEmailFieldErrorCommand(errorText);
        viewCommands.beforeApply(showEmailFieldErrorCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showEmailFieldError(errorText);
        }

        viewCommands.afterApply(showEmailFieldErrorCommand);
    }

    /**
     * Carries the block timeout for the login-blocked dialog.
     */
    public class ShowLoginBlockedDialogCommand
            extends ViewCommand<LoginView> {
        /**
         * A boxed Integer. This class never unboxes it, so a null passes through to the view
         * without failing here.
         */
        public final Integer blockTimeout;

        ShowLoginBlockedDialogCommand(Integer blockTimeout) {
            super("showLoginBlockedDialog", OneExecutionStateStrategy.class);
            this.blockTimeout = blockTimeout;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showLoginBlockedDialog(blockTimeout);
        }
    }

    @Override
    public void showLoginBlockedDialog(Integer blockTimeout) {
        // The timeout reference is captured at call time and reused if the command is replayed on
        // attach.
        ShowLoginBlockedDialogCommand showLoginBlockedDialogCommand = new ShowLoginBlockedDialogCommand(blockTimeout);
        viewCommands.beforeApply(showLoginBlockedDialogCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showLoginBlockedDialog(blockTimeout);
        }

        viewCommands.afterApply(showLoginBlockedDialogCommand);
    }

    /**
     * One-execution error for key generation, carrying a message.
     */
    public class ShowKeyGenerationErrorCommand
            extends ViewCommand<LoginView> {
        public final String errorMessage;

        ShowKeyGenerationErrorCommand(String errorMessage) {
            super("showKeyGenerationError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showKeyGenerationError(errorMessage);
        }
    }

    @Override
    public void showKeyGenerationError(String errorMessage) {
        // Queued first so the error is kept while no view is attached.
        ShowKeyGenerationErrorCommand showKeyGenerationErrorCommand = new ShowKeyGenerationErrorCommand(errorMessage);
        viewCommands.beforeApply(showKeyGenerationErrorCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showKeyGenerationError(errorMessage);
        }

        viewCommands.afterApply(showKeyGenerationErrorCommand);
    }

    /**
     * One-execution confirmation with no payload. Its tag matches the interface method
     * showResetPasswordLinkSuccessfullySent.
     */
    public class ShowResetPasswordLinkSentCommand
            extends ViewCommand<LoginView> {

        ShowResetPasswordLinkSentCommand() {
            super("showResetPasswordLinkSuccessfullySent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showResetPasswordLinkSuccessfullySent();
        }
    }

    @Override
    public void showResetPasswordLinkSuccessfullySent() {
        // Removed after its first delivery, so the confirmation is not shown again when the view
        // is recreated.
        ShowResetPasswordLinkSentCommand showResetPasswordLinkSentCommand = new ShowResetPasswordLinkSentCommand();
        viewCommands.beforeApply(showResetPasswordLinkSentCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showResetPasswordLinkSuccessfullySent();
        }

        viewCommands.afterApply(showResetPasswordLinkSentCommand);
    }

    /**
     * Carries the URL to open in the enterprise single sign-on web view.
     */
    public class ShowEnterpriseSsoWebViewCommand
            extends ViewCommand<LoginView> {
        /**
         * Passed through unchanged. This class does not parse or check the URL.
         */
        public final String url;

        ShowEnterpriseSsoWebViewCommand(String url) {
            super("showEnterpriseSsoWebView", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showEnterpriseSsoWebView(url);
        }
    }

    @Override
    public void showEnterpriseSsoWebView(String url) {
        // A URL issued while detached opens on the next attached view and is then dropped from the
        // queue.
        ShowEnterpriseSsoWebViewCommand showEnterpriseSsoWebViewCommand = new ShowEnterpriseSsoWebViewCommand(url);
        viewCommands.beforeApply(showEnterpriseSsoWebViewCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showEnterpriseSsoWebView(url);
        }

        viewCommands.afterApply(showEnterpriseSsoWebViewCommand);
    }

    /**
     * One-execution request for the view to start Apple authentication.
     */
    public class TryAuthenticateWithAppleCommand
            extends ViewCommand<LoginView> {

        TryAuthenticateWithAppleCommand() {
            super("tryToAuthenticateWithApple", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.tryToAuthenticateWithApple();
        }
    }

    @Override
    public void tryToAuthenticateWithApple() {
        // Queued before the check so the request runs once a view attaches if none is attached
        // now.
        TryAuthenticateWithAppleCommand tryAuthenticateWithAppleCommand = new TryAuthenticateWithAppleCommand();
        viewCommands.beforeApply(tryAuthenticateWithAppleCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.tryToAuthenticateWithApple();
        }

        viewCommands.afterApply(tryAuthenticateWithAppleCommand);
    }

    /**
     * Carries five values for the single sign-on sign-up screen, all kept in final fields until
     * delivery.
     */
    public class ShowSingleSignOnSignUpCommand
            extends ViewCommand<LoginView> {
        public final String email;
        public final String fullName;
        /**
         * Kept as a raw int and passed on as given. This class does not check its range.
         */
        public final int ssoType;
        public final int ssoStatus;
        public final boolean isNewUser;

        ShowSingleSignOnSignUpCommand(String email, String fullName, int ssoType, int ssoStatus, boolean isNewUser) {
            super("showSingleSignOnSignUpScreen", OneExecutionStateStrategy.class);
            this.email = email;
            this.fullName = fullName;
            this.ssoType = ssoType;
            this.ssoStatus = ssoStatus;
            this.isNewUser = isNewUser;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showSingleSignOnSignUpScreen(email, fullName, ssoType, ssoStatus, isNewUser);
        }
    }

    @Override
    public void showSingleSignOnSignUpScreen(String email, String fullName, int ssoType, int ssoStatus, boolean isNewUser) {
        // The arguments are captured in the order the view method expects them, and apply passes
        // them on in the same order.
        ShowSingleSignOnSignUpCommand showSingleSignOnSignUpCommand = new ShowSingleSignOnSignUpCommand(email, fullName, ssoType, ssoStatus, isNewUser);
        viewCommands.beforeApply(showSingleSignOnSignUpCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showSingleSignOnSignUpScreen(email, fullName, ssoType, ssoStatus, isNewUser);
        }

        viewCommands.afterApply(showSingleSignOnSignUpCommand);
    }

    /**
     * Carries the email, account type and enterprise flag for the single sign-on sign-in screen.
     */
    public class ShowSingleSignOnSignInCommand
            extends ViewCommand<LoginView> {
        public final String email;
        public final int accountType;
        public final boolean isEnterprise;

        ShowSingleSignOnSignInCommand(String email, int accountType, boolean isEnterprise) {
            super("showSingleSignOnSignInScreen", OneExecutionStateStrategy.class);
            this.email = email;
            this.accountType = accountType;
            this.isEnterprise = isEnterprise;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showSingleSignOnSignInScreen(email, accountType, isEnterprise);
        }
    }

    @Override
    public void showSingleSignOnSignInScreen(String email, int accountType, boolean isEnterprise) {
        // One-execution: delivered once, now or on the next attach.
        ShowSingleSignOnSignInCommand showSingleSignOnSignInScreenCommand = new ShowSingleSignOnSignInCommand(email, accountType, isEnterprise);
        viewCommands.beforeApply(showSingleSignOnSignInScreenCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showSingleSignOnSignInScreen(email, accountType, isEnterprise);
        }

        viewCommands.afterApply(showSingleSignOnSignInScreenCommand);
    }

    /**
     * Like the sign-in command, but carries a domain instead of an email.
     */
    public class ShowSsoDomainSignInCommand
            extends ViewCommand<LoginView> {
        public final String domain;
        public final int accountType;
        public final boolean isEnterprise;

        ShowSsoDomainSignInCommand(String domain, int accountType, boolean isEnterprise) {
            super("showSsoDomainSignInScreen", OneExecutionStateStrategy.class);
            this.domain = domain;
            this.accountType = accountType;
            this.isEnterprise = isEnterprise;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showSsoDomainSignInScreen(domain, accountType, isEnterprise);
        }
    }

    @Override
    public void showSsoDomainSignInScreen(String domain, int accountType, boolean isEnterprise) {
        // Queued first so the domain sign-in screen still opens if no view is attached right now.
        ShowSsoDomainSignInCommand showSsoDomainSignInScreenCommand = new ShowSsoDomainSignInCommand(domain, accountType, isEnterprise);
        viewCommands.beforeApply(showSsoDomainSignInScreenCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showSsoDomainSignInScreen(domain, accountType, isEnterprise);
        }

        viewCommands.afterApply(showSsoDomainSignInScreenCommand);
    }

    /**
     * Uses AddToEndSingleStrategy, so only the newest initView stays queued and every view that
     * attaches later is initialised again.
     */
    public class InitViewCommand
            extends ViewCommand<LoginView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.initView();
        }
    }

    @Override
    public void initView() {
        // Calling initView twice while detached leaves one queued command, so an attaching view
        // initialises once.
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    /**
     * One-execution request for the view to start Google authentication.
     */
    public class TryAuthenticateWithGoogleCommand
            extends ViewCommand<LoginView> {

        TryAuthenticateWithGoogleCommand() {
            super("tryToAuthenticateWithGoogle", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.tryToAuthenticateWithGoogle();
        }
    }

    @Override
    public void tryToAuthenticateWithGoogle() {
        // Queued first so the request survives a gap with no view attached.
        TryAuthenticateWithGoogleCommand tryAuthenticateWithGoogleCommand = new TryAuthenticateWithGoogleCommand();
        viewCommands.beforeApply(tryAuthenticateWithGoogleCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.tryToAuthenticateWithGoogle();
        }

        viewCommands.afterApply(tryAuthenticateWithGoogleCommand);
    }

    /**
     * Carries the Intent that the view uses to start the Google sign-on process.
     */
    public class StartGoogleSignOnCommand
            extends ViewCommand<LoginView> {
        /**
         * Held by reference. The view receives the same Intent object that was passed in.
         */
        public final Intent intent;

        StartGoogleSignOnCommand(Intent intent) {
            super("startGoogleSignOnProcess", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.startGoogleSignOnProcess(intent);
        }
    }

    @Override
    public void startGoogleSignOnProcess(Intent intent) {
        // Delivered once. If it is issued while detached, the next attached view starts the
        // process and the command is then dropped.
        StartGoogleSignOnCommand startGoogleSignOnCommand = new StartGoogleSignOnCommand(intent);
        viewCommands.beforeApply(startGoogleSignOnCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.startGoogleSignOnProcess(intent);
        }

        viewCommands.afterApply(startGoogleSignOnCommand);
    }

    /**
     * One-execution dialog request that carries the email to show in the reset-password dialog.
     */
    public class ShowResetPasswordDialogCommand
            extends ViewCommand<LoginView> {
        public final String email;

        ShowResetPasswordDialogCommand(String email) {
            super("showResetPasswordDialog", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(LoginView mLoginView) {
            mLoginView.showResetPasswordDialog(email);
        }
    }

    @Override
    public void showResetPasswordDialog(String email) {
        // Queued before the check so the dialog opens on attach if no view is present now, and
        // afterApply then removes it so it does not reopen.
        ShowResetPasswordDialogCommand showResetPasswordDialogCommand = new ShowResetPasswordDialogCommand(email);
        viewCommands.beforeApply(showResetPasswordDialogCommand);

        if (hasNotView()) return;
        for (LoginView v : views) {
            v.showResetPasswordDialog(email);
        }

        viewCommands.afterApply(showResetPasswordDialogCommand);
    }
}
