/*
 * Records each call made on the sign-in view as a Moxy command object and forwards it to every
 * attached view, so a view that attaches later can receive calls it missed. Each public method
 * builds a command, hands it to the inherited viewCommands queue through beforeApply, returns
 * early if no view is attached, and otherwise invokes the same method on each view in views before
 * calling afterApply. The strategy class passed to each command's constructor decides what the
 * queue keeps. OneExecutionStateStrategy commands are replayed at most once, while
 * AddToEndSingleStrategy commands stay queued as the latest state of their kind.
 */
package com.server.auditor.ssh.client.contracts.auth;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface itself, so a presenter can call these methods whether or not a
 * real view is attached. The views set and the viewCommands queue are inherited from MvpViewState
 * and are shared by every method below.
 */
public class SingleSignOnSignInViewState extends MvpViewState<SingleSignOnSignInView> implements SingleSignOnSignInView {

    /**
     * Holds the message so the call can be replayed later through apply, once the original
     * arguments are gone.
     */
    public class ShowResetPasswordDialogCommand extends ViewCommand<SingleSignOnSignInView> {
        public final String message;

        ShowResetPasswordDialogCommand(String message) {
            // With OneExecutionStateStrategy, beforeApply adds the command to the queue and
            // afterApply removes it. It therefore survives only while no view has consumed it.
            super("showResetPasswordDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showResetPasswordDialog(message);
        }
    }

    @Override
    public void showResetPasswordDialog(String message) {
        ShowResetPasswordDialogCommand command = new ShowResetPasswordDialogCommand(message);
        // This has to happen before the hasNotView check, or a call made while no view is attached
        // would be lost instead of waiting in the queue.
        viewCommands.beforeApply(command);

        // On this early return afterApply is skipped, so a one-shot command stays queued until a
        // view attaches and it is replayed.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call directly with the original arguments, not through
        // command.apply.
        for (SingleSignOnSignInView mView : views) {
            mView.showResetPasswordDialog(message);
        }

        // For this one-shot command, afterApply drops it from the queue, so a view that attaches
        // afterwards will not see the dialog again.
        viewCommands.afterApply(command);
    }

    public class ShowSignInIsBlockedDialogCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * Boxed Integer, so a null argument is stored and passed to the view unchanged.
         */
        public final Integer value;

        ShowSignInIsBlockedDialogCommand(Integer value) {
            super("showSignInIsBlockedDialog", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showSignInIsBlockedDialog(value);
        }
    }

    @Override
    public void showSignInIsBlockedDialog(Integer maxSignInAttempts) {
        ShowSignInIsBlockedDialogCommand command = new ShowSignInIsBlockedDialogCommand(maxSignInAttempts);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showSignInIsBlockedDialog(maxSignInAttempts);
        }

        viewCommands.afterApply(command);
    }

    public class ShowTwoFactorVerifyCodeScreenCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * The four fields are positional. firstValue through fourthValue receive the masked phone,
         * masked email, client email and request id, in the parameter order of
         * showTwoFactorVerifyCodeScreen.
         */
        public final String firstValue;
        public final String secondValue;
        public final String thirdValue;
        public final String fourthValue;

        ShowTwoFactorVerifyCodeScreenCommand(String firstValue, String secondValue, String thirdValue, String fourthValue) {
            super("showTwoFactorVerifyCodeScreen", OneExecutionStateStrategy.class);
            this.firstValue = firstValue;
            this.secondValue = secondValue;
            this.thirdValue = thirdValue;
            this.fourthValue = fourthValue;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showTwoFactorVerifyCodeScreen(firstValue, secondValue, thirdValue, fourthValue);
        }
    }

    @Override
    public void showTwoFactorVerifyCodeScreen(String maskedPhone, String maskedEmail, String clientEmail, String requestId) {
        ShowTwoFactorVerifyCodeScreenCommand command = new ShowTwoFactorVerifyCodeScreenCommand(maskedPhone, maskedEmail, clientEmail, requestId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showTwoFactorVerifyCodeScreen(maskedPhone, maskedEmail, clientEmail, requestId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments, so apply only needs the command's own identity to repeat the call.
     */
    public class ShowPasswordResetInstructionMessageCommand extends ViewCommand<SingleSignOnSignInView> {

        ShowPasswordResetInstructionMessageCommand() {
            super("showPasswordResetInstructionMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showPasswordResetInstructionMessage();
        }
    }

    @Override
    public void showPasswordResetInstructionMessage() {
        ShowPasswordResetInstructionMessageCommand command = new ShowPasswordResetInstructionMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showPasswordResetInstructionMessage();
        }

        viewCommands.afterApply(command);
    }

    public class UpdateContinueButtonEnablingCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * A primitive boolean, so unlike the Integer command above it can never carry null.
         */
        public final boolean enabled;

        UpdateContinueButtonEnablingCommand(boolean enabled) {
            super("updateContinueButtonEnabling", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.updateContinueButtonEnabling(enabled);
        }
    }

    @Override
    public void updateContinueButtonEnabling(boolean enabled) {
        UpdateContinueButtonEnablingCommand command = new UpdateContinueButtonEnablingCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.updateContinueButtonEnabling(enabled);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPassphraseErrorCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * The message reaches the view exactly as passed in, with no check for null or empty text.
         */
        public final String message;

        ShowPassphraseErrorCommand(String message) {
            super("showPassphraseError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showPassphraseError(message);
        }
    }

    @Override
    public void showPassphraseError(String message) {
        ShowPassphraseErrorCommand command = new ShowPassphraseErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showPassphraseError(message);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateHintVisibilityCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * Unlike most commands here, this one is kept in the queue after it is applied.
         */
        public final boolean visible;

        UpdateHintVisibilityCommand(boolean visible) {
            // AddToEndSingleStrategy drops any earlier queued command of this kind and appends the
            // new one, so only the latest visibility survives. For example, calls with true and
            // then false leave only the false command, and that is what a later view receives.
            super("updateHintVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.updateHintVisibility(visible);
        }
    }

    @Override
    public void updateHintVisibility(boolean hasValue) {
        UpdateHintVisibilityCommand command = new UpdateHintVisibilityCommand(hasValue);
        // Here afterApply does not remove the command, so it stays queued after the views are
        // updated and is replayed to each view that attaches later.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.updateHintVisibility(hasValue);
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<SingleSignOnSignInView> {

        InitViewCommand() {
            // Kept in the queue under AddToEndSingleStrategy, so each view that attaches later is
            // initialised by replay. Repeated calls still leave a single queued initView.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.initView();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateUpCommand extends ViewCommand<SingleSignOnSignInView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.navigateUp();
        }
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.navigateUp();
        }

        viewCommands.afterApply(command);

    }

    public class ShowNetworkErrorCommand extends ViewCommand<SingleSignOnSignInView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showNetworkError();
        }
    }

    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand command = new ShowNetworkErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showNetworkError();
        }

        viewCommands.afterApply(command);
    }

    public class InitActionBarCommand extends ViewCommand<SingleSignOnSignInView> {

        InitActionBarCommand() {
            // Uses the same persistent strategy as InitViewCommand, so action bar setup is
            // replayed along with view initialisation to later views.
            super("initActionBar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.initActionBar();
        }
    }

    @Override
    public void initActionBar() {
        InitActionBarCommand command = new InitActionBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.initActionBar();
        }

        viewCommands.afterApply(command);
    }

    public class ShowUnexpectedErrorCommand extends ViewCommand<SingleSignOnSignInView> {

        ShowUnexpectedErrorCommand() {
            super("showUnexpectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showUnexpectedError();
        }
    }

    @Override
    public void showUnexpectedError() {
        ShowUnexpectedErrorCommand command = new ShowUnexpectedErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showUnexpectedError();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<SingleSignOnSignInView> {


        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<SingleSignOnSignInView> {


        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.hideProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorSnackBarCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * The snackbar text is captured for a possible single replay.
         */
        public final String message;

        ShowErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showErrorSnackBar(message);
        }
    }

    @Override
    public void showErrorSnackBar(String message) {
        ShowErrorSnackBarCommand command = new ShowErrorSnackBarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showErrorSnackBar(message);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToTeamSetupRequestScreenCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * Keeps a reference to the passed response object, not a copy made here, for use when the
         * command is replayed.
         */
        public final AuthResponseModel response;

        NavigateToTeamSetupRequestScreenCommand(AuthResponseModel response) {
            super("navigateToTeamSetupRequestScreen", OneExecutionStateStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.navigateToTeamSetupRequestScreen(response);
        }
    }

    @Override
    public void navigateToTeamSetupRequestScreen(AuthResponseModel response) {
        NavigateToTeamSetupRequestScreenCommand command = new NavigateToTeamSetupRequestScreenCommand(response);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.navigateToTeamSetupRequestScreen(response);
        }

        viewCommands.afterApply(command);
    }

    public class ShowInvalidPassphraseErrorCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * Stored separately from ShowPassphraseErrorCommand, so the view can treat an invalid
         * passphrase differently from other passphrase errors.
         */
        public final String message;

        ShowInvalidPassphraseErrorCommand(String message) {
            super("showInvalidPassphraseError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showInvalidPassphraseError(message);
        }
    }

    @Override
    public void showInvalidPassphraseError(String message) {
        ShowInvalidPassphraseErrorCommand command = new ShowInvalidPassphraseErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showInvalidPassphraseError(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowKeyGenerationErrorCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * The message is passed through to the view unchanged, like the other error commands.
         */
        public final String message;

        ShowKeyGenerationErrorCommand(String message) {
            super("showKeyGenerationError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.showKeyGenerationError(message);
        }
    }

    @Override
    public void showKeyGenerationError(String message) {
        ShowKeyGenerationErrorCommand command = new ShowKeyGenerationErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.showKeyGenerationError(message);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateInputFieldsEnablingCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * The enabled flag covers the input fields as a group. The continue button has its own
         * command above.
         */
        public final boolean enabled;

        UpdateInputFieldsEnablingCommand(boolean enabled) {
            super("updateInputFieldsEnabling", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.updateInputFieldsEnabling(enabled);
        }
    }

    @Override
    public void updateInputFieldsEnabling(boolean enabled) {
        UpdateInputFieldsEnablingCommand command = new UpdateInputFieldsEnablingCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.updateInputFieldsEnabling(enabled);
        }

        viewCommands.afterApply(command);
    }

    public class FinishFlowWithResultCommand extends ViewCommand<SingleSignOnSignInView> {
        /**
         * The int result code is forwarded as is. This class gives no meaning to particular
         * values.
         */
        public final int resultCode;

        FinishFlowWithResultCommand(int resultCode) {
            super("finishFlowWithResult", OneExecutionStateStrategy.class);
            this.resultCode = resultCode;
        }

        @Override
        public void apply(SingleSignOnSignInView mvpView) {
            mvpView.finishFlowWithResult(resultCode);
        }
    }

    @Override
    public void finishFlowWithResult(int resultCode) {
        FinishFlowWithResultCommand command = new FinishFlowWithResultCommand(resultCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SingleSignOnSignInView mView : views) {
            mView.finishFlowWithResult(resultCode);
        }

        viewCommands.afterApply(command);
    }
}
