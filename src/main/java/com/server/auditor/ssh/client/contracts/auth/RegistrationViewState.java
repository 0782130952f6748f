/*
 * Implements the registration view as a Moxy view state that records each call as a command and
 * delivers it to the views that are attached. Each method follows the same order. It builds a
 * ViewCommand that holds the call's arguments and hands it to viewCommands.beforeApply so the
 * command's strategy can enqueue it. It returns early when no view is attached; otherwise it calls
 * the same method on each attached view and then calls viewCommands.afterApply. The strategy class
 * passed in each command constructor decides what stays queued for views that attach later:
 * OneExecutionStateStrategy commands are dropped once delivered, while AddToEndSingleStrategy
 * commands replace an earlier command of the same kind and stay for every later attach.
 */
package com.server.auditor.ssh.client.contracts.auth;

import android.content.Intent;

import com.nulabinc.zxcvbn.Strength;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The views collection and the viewCommands queue used by every method come from MvpViewState,
 * which fills the collection as views attach and replays the queue to each newly attached view.
 */
public class RegistrationViewState extends MvpViewState<RegistrationView> implements RegistrationView {
    /**
     * Calling showReCaptchaError while detached queues the command, and the next view to attach
     * receives it once.
     */
    @Override
    public void showReCaptchaError() {
        ShowReCaptchaErrorCommand showReCaptchaErrorCommand = new ShowReCaptchaErrorCommand();
        // Enqueues the command under its strategy; this has to come before the view check, or
        // calls made while no view is attached would be lost instead of replayed.
        this.viewCommands.beforeApply(showReCaptchaErrorCommand);

        // With no attached view the method stops here and skips afterApply, so a one-execution
        // command stays queued until a view attaches and it is replayed.
        if (this.hasNotView()) {
            return;
        }

        // Calls the view method directly rather than through the command's apply; when several
        // views are attached, each one receives the call.
        for (RegistrationView registrationView : this.views) {
            registrationView.showReCaptchaError();
        }

        // Under OneExecutionStateStrategy this removes the command just delivered; if a view
        // method throws, this line is never reached and the command remains queued.
        this.viewCommands.afterApply(showReCaptchaErrorCommand);
    }

    /**
     * Queue entry for showReCaptchaError with no arguments, so replaying it just repeats the bare
     * call.
     */
    public class ShowReCaptchaErrorCommand extends ViewCommand<RegistrationView> {

        ShowReCaptchaErrorCommand() {
            // The first argument is the command's tag and the second selects its queue strategy;
            // changing the strategy changes whether a later-attached view gets this call.
            super("showReCaptchaError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showReCaptchaError();
        }
    }

    /**
     * One-execution delivery means the tryToAuthenticateWithApple call reaches the attached views
     * now, or only the first view to attach later, never both.
     */
    @Override
    public void tryToAuthenticateWithApple() {
        TryToAuthenticateWithAppleCommand tryToAuthenticateWithAppleCommand = new TryToAuthenticateWithAppleCommand();
        this.viewCommands.beforeApply(tryToAuthenticateWithAppleCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.tryToAuthenticateWithApple();
        }

        this.viewCommands.afterApply(tryToAuthenticateWithAppleCommand);
    }

    /**
     * Each call creates a fresh instance, so two calls made while detached queue two commands and
     * a later attach replays both, in call order.
     */
    public class TryToAuthenticateWithAppleCommand extends ViewCommand<RegistrationView> {

        TryToAuthenticateWithAppleCommand() {
            super("tryToAuthenticateWithApple", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.tryToAuthenticateWithApple();
        }
    }

    /**
     * Because the command is removed after delivery, a view that attaches afterwards does not
     * receive openHowDoWeKnowLink again.
     */
    @Override
    public void openHowDoWeKnowLink() {
        OpenHowDoWeKnowLinkCommand openHowDoWeKnowLinkCommand = new OpenHowDoWeKnowLinkCommand();
        this.viewCommands.beforeApply(openHowDoWeKnowLinkCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.openHowDoWeKnowLink();
        }

        this.viewCommands.afterApply(openHowDoWeKnowLinkCommand);
    }

    /**
     * No arguments are stored; the command only records that openHowDoWeKnowLink was requested.
     */
    public class OpenHowDoWeKnowLinkCommand extends ViewCommand<RegistrationView> {

        OpenHowDoWeKnowLinkCommand() {
            super("openHowDoWeKnowLink", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.openHowDoWeKnowLink();
        }
    }

    /**
     * Follows the same one-execution pattern as openHowDoWeKnowLink; the two are separate command
     * classes, so queued entries of one never replace entries of the other.
     */
    @Override
    public void openTermsLink() {
        OpenTermsLinkCommand openTermsLinkCommand = new OpenTermsLinkCommand();
        this.viewCommands.beforeApply(openTermsLinkCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.openTermsLink();
        }

        this.viewCommands.afterApply(openTermsLinkCommand);
    }

    /**
     * Argument-free command replayed once for a view that attaches after an openTermsLink call
     * made while detached.
     */
    public class OpenTermsLinkCommand extends ViewCommand<RegistrationView> {

        OpenTermsLinkCommand() {
            super("openTermsLink", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.openTermsLink();
        }
    }

    /**
     * Unlike most methods here, initSSO uses AddToEndSingleStrategy, so afterApply leaves the
     * command queued and every view that attaches later, not only the first, receives initSSO
     * again.
     */
    @Override
    public void initSSO() {
        InitSSOCommand initSSOCommand = new InitSSOCommand();
        this.viewCommands.beforeApply(initSSOCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.initSSO();
        }

        this.viewCommands.afterApply(initSSOCommand);
    }

    /**
     * Calling initSSO twice while detached leaves one queued entry, because AddToEndSingleStrategy
     * removes the earlier command of the same kind before appending the new one.
     */
    public class InitSSOCommand extends ViewCommand<RegistrationView> {

        InitSSOCommand() {
            super("initSSO", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.initSSO();
        }
    }

    /**
     * resultCode is forwarded unchanged; no range is checked here, so any int, including 0 or a
     * negative value, reaches the view.
     */
    @Override
    public void finishWithResult(int resultCode) {
        FinishWithResultCommand finishWithResultCommand = new FinishWithResultCommand(resultCode);
        this.viewCommands.beforeApply(finishWithResultCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.finishWithResult(resultCode);
        }

        this.viewCommands.afterApply(finishWithResultCommand);
    }

    /**
     * Keeps the result code so that a replay after a later attach uses the value from the original
     * call.
     */
    public class FinishWithResultCommand extends ViewCommand<RegistrationView> {

        /**
         * Final, so the value queued at call time cannot change before the command is replayed.
         */
        public final int resultCode;

        FinishWithResultCommand(int resultCode) {
            super("finishWithResult", OneExecutionStateStrategy.class);
            this.resultCode = resultCode;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.finishWithResult(this.resultCode);
        }
    }

    /**
     * Since this command is one-execution, the flag is not kept as state: a view that attaches
     * after a delivered true gets no visibility call from this method.
     */
    @Override
    public void updatePasswordWarningVisibility(boolean visible) {
        UpdatePasswordWarningVisibilityCommand updatePasswordWarningVisibilityCommand = new UpdatePasswordWarningVisibilityCommand(visible);
        this.viewCommands.beforeApply(updatePasswordWarningVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updatePasswordWarningVisibility(visible);
        }

        this.viewCommands.afterApply(updatePasswordWarningVisibilityCommand);
    }

    /**
     * Captures the visible flag for a possible replay; calls true then false while detached queue
     * both, and they are replayed in that order, ending at false.
     */
    public class UpdatePasswordWarningVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdatePasswordWarningVisibilityCommand(boolean visible) {
            super("updatePasswordWarningVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updatePasswordWarningVisibility(this.visible);
        }
    }

    /**
     * A clear requested while no view is attached is replayed once on the next attach, then
     * dropped.
     */
    @Override
    public void clearPasswordInputField() {
        ClearPasswordInputFieldCommand clearPasswordInputFieldCommand = new ClearPasswordInputFieldCommand();
        this.viewCommands.beforeApply(clearPasswordInputFieldCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.clearPasswordInputField();
        }

        this.viewCommands.afterApply(clearPasswordInputFieldCommand);
    }

    /**
     * Argument-free command for clearPasswordInputField, executed once per queued call.
     */
    public class ClearPasswordInputFieldCommand extends ViewCommand<RegistrationView> {

        ClearPasswordInputFieldCommand() {
            super("clearPasswordInputField", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.clearPasswordInputField();
        }
    }

    /**
     * All five arguments go into the command before the view check, so a call made while detached
     * is replayed with exactly these values; a null login or externalId is passed on without
     * checks.
     */
    @Override
    public void showSingleSignOnSignUpScreen(String login, String externalId, int externalProviderId, int externalProviderFlags, boolean isExistingExternalIds) {
        ShowSingleSignOnSignUpScreenCommand showSingleSignOnSignUpScreenCommand = new ShowSingleSignOnSignUpScreenCommand(login, externalId, externalProviderId, externalProviderFlags, isExistingExternalIds);
        this.viewCommands.beforeApply(showSingleSignOnSignUpScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showSingleSignOnSignUpScreen(login, externalId, externalProviderId, externalProviderFlags, isExistingExternalIds);
        }

        this.viewCommands.afterApply(showSingleSignOnSignUpScreenCommand);
    }

    /**
     * Holds the widest set of arguments in this class; apply passes the fields in constructor
     * order, so adding a parameter means changing the constructor, the fields and apply together.
     */
    public class ShowSingleSignOnSignUpScreenCommand extends ViewCommand<RegistrationView> {

        public final String login;
        public final String externalId;
        public final int externalProviderId;
        public final int externalProviderFlags;
        public final boolean isExistingExternalIds;

        ShowSingleSignOnSignUpScreenCommand(String login, String externalId, int externalProviderId, int externalProviderFlags, boolean isExistingExternalIds) {
            super("showSingleSignOnSignUpScreen", OneExecutionStateStrategy.class);
            this.login = login;
            this.externalId = externalId;
            this.externalProviderId = externalProviderId;
            this.externalProviderFlags = externalProviderFlags;
            this.isExistingExternalIds = isExistingExternalIds;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showSingleSignOnSignUpScreen(this.login, this.externalId, this.externalProviderId, this.externalProviderFlags, this.isExistingExternalIds);
        }
    }

    /**
     * One-execution: a makeGoogleClientSignedOut call issued while detached runs once when a view
     * attaches and is not repeated for later views.
     */
    @Override
    public void makeGoogleClientSignedOut() {
        MakeGoogleClientSignedOutCommand makeGoogleClientSignedOutCommand = new MakeGoogleClientSignedOutCommand();
        this.viewCommands.beforeApply(makeGoogleClientSignedOutCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.makeGoogleClientSignedOut();
        }

        this.viewCommands.afterApply(makeGoogleClientSignedOutCommand);
    }

    /**
     * Carries no state; its presence in the queue is the whole message.
     */
    public class MakeGoogleClientSignedOutCommand extends ViewCommand<RegistrationView> {

        MakeGoogleClientSignedOutCommand() {
            super("makeGoogleClientSignedOut", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.makeGoogleClientSignedOut();
        }
    }

    /**
     * The zxcvbn Strength object is stored as given, so the view receives the same reference the
     * caller passed, both now and on replay.
     */
    @Override
    public void updatePasswordStrengthScore(Strength passwordStrengthScore) {
        UpdatePasswordStrengthScoreCommand updatePasswordStrengthScoreCommand = new UpdatePasswordStrengthScoreCommand(passwordStrengthScore);
        this.viewCommands.beforeApply(updatePasswordStrengthScoreCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updatePasswordStrengthScore(passwordStrengthScore);
        }

        this.viewCommands.afterApply(updatePasswordStrengthScoreCommand);
    }

    /**
     * Being one-execution, scores given while detached are all kept: three calls for three
     * successive passwords queue three commands, and an attaching view receives all three in
     * order, the last being the newest.
     */
    public class UpdatePasswordStrengthScoreCommand extends ViewCommand<RegistrationView> {

        /**
         * Held as an object reference and passed through without being read here.
         */
        public final Strength passwordStrengthScore;

        UpdatePasswordStrengthScoreCommand(Strength passwordStrengthScore) {
            super("updatePasswordStrengthScore", OneExecutionStateStrategy.class);
            this.passwordStrengthScore = passwordStrengthScore;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updatePasswordStrengthScore(this.passwordStrengthScore);
        }
    }

    /**
     * With AddToEndSingleStrategy only the latest value survives: calling true and then false
     * while detached leaves just the false command, so an attaching view receives false once and
     * nothing for true.
     */
    @Override
    public void updateWhyCreateAccountSectionVisibility(boolean visible) {
        UpdateWhyCreateAccountSectionVisibilityCommand updateWhyCreateAccountSectionVisibilityCommand = new UpdateWhyCreateAccountSectionVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateWhyCreateAccountSectionVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateWhyCreateAccountSectionVisibility(visible);
        }

        this.viewCommands.afterApply(updateWhyCreateAccountSectionVisibilityCommand);
    }

    /**
     * The command stays queued after delivery, so each newly attached view is given the most
     * recent visibility flag.
     */
    public class UpdateWhyCreateAccountSectionVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdateWhyCreateAccountSectionVisibilityCommand(boolean visible) {
            super("updateWhyCreateAccountSectionVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateWhyCreateAccountSectionVisibility(this.visible);
        }
    }

    /**
     * The hostname string is captured and forwarded unchanged to updateEmailField, null included.
     */
    @Override
    public void updateEmailField(String hostname) {
        UpdateEmailFieldCommand updateEmailFieldCommand = new UpdateEmailFieldCommand(hostname);
        this.viewCommands.beforeApply(updateEmailFieldCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateEmailField(hostname);
        }

        this.viewCommands.afterApply(updateEmailFieldCommand);
    }

    /**
     * Stores hostname so that a replay after a later attach uses the string from the original
     * call.
     */
    public class UpdateEmailFieldCommand extends ViewCommand<RegistrationView> {

        public final String hostname;

        UpdateEmailFieldCommand(String hostname) {
            super("updateEmailField", OneExecutionStateStrategy.class);
            this.hostname = hostname;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateEmailField(this.hostname);
        }
    }

    /**
     * If this runs while detached, the attaching view receives it once, before any commands that
     * were queued after it.
     */
    @Override
    public void hidePasswordViewsBeforeAnimation() {
        HidePasswordViewsBeforeAnimationCommand hidePasswordViewsBeforeAnimationCommand = new HidePasswordViewsBeforeAnimationCommand();
        this.viewCommands.beforeApply(hidePasswordViewsBeforeAnimationCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.hidePasswordViewsBeforeAnimation();
        }

        this.viewCommands.afterApply(hidePasswordViewsBeforeAnimationCommand);
    }

    /**
     * Argument-free one-execution command for hidePasswordViewsBeforeAnimation.
     */
    public class HidePasswordViewsBeforeAnimationCommand extends ViewCommand<RegistrationView> {

        HidePasswordViewsBeforeAnimationCommand() {
            super("hidePasswordViewsBeforeAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.hidePasswordViewsBeforeAnimation();
        }
    }

    /**
     * The login that produced the error travels with the command, so a delayed replay still
     * carries the login from the original call.
     */
    @Override
    public void showInvalidCredentialsError(String login) {
        ShowInvalidCredentialsErrorCommand showInvalidCredentialsErrorCommand = new ShowInvalidCredentialsErrorCommand(login);
        this.viewCommands.beforeApply(showInvalidCredentialsErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showInvalidCredentialsError(login);
        }

        this.viewCommands.afterApply(showInvalidCredentialsErrorCommand);
    }

    /**
     * One-execution error command; after its first delivery a reattached view does not see the
     * error again.
     */
    public class ShowInvalidCredentialsErrorCommand extends ViewCommand<RegistrationView> {

        public final String login;

        ShowInvalidCredentialsErrorCommand(String login) {
            super("showInvalidCredentialsError", OneExecutionStateStrategy.class);
            this.login = login;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showInvalidCredentialsError(this.login);
        }
    }

    /**
     * Forwards the flag to updateFirstSuggestionVisibility; the flag is not kept for later views
     * once it has been delivered.
     */
    @Override
    public void updateFirstSuggestionVisibility(boolean visible) {
        UpdateFirstSuggestionVisibilityCommand updateFirstSuggestionVisibilityCommand = new UpdateFirstSuggestionVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateFirstSuggestionVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateFirstSuggestionVisibility(visible);
        }

        this.viewCommands.afterApply(updateFirstSuggestionVisibilityCommand);
    }

    /**
     * Stores the visible flag for a single replay when the call happens while detached.
     */
    public class UpdateFirstSuggestionVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdateFirstSuggestionVisibilityCommand(boolean visible) {
            super("updateFirstSuggestionVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateFirstSuggestionVisibility(this.visible);
        }
    }

    /**
     * The suggestion text is captured as passed, and a null or empty string goes through
     * unchanged.
     */
    @Override
    public void setSecondSuggestion(String secondSuggestion) {
        SetSecondSuggestionCommand setSecondSuggestionCommand = new SetSecondSuggestionCommand(secondSuggestion);
        this.viewCommands.beforeApply(setSecondSuggestionCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.setSecondSuggestion(secondSuggestion);
        }

        this.viewCommands.afterApply(setSecondSuggestionCommand);
    }

    /**
     * Replayed once; consecutive calls while detached are all delivered, so the view ends with the
     * text from the last call.
     */
    public class SetSecondSuggestionCommand extends ViewCommand<RegistrationView> {

        public final String secondSuggestion;

        SetSecondSuggestionCommand(String secondSuggestion) {
            super("setSecondSuggestion", OneExecutionStateStrategy.class);
            this.secondSuggestion = secondSuggestion;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.setSecondSuggestion(this.secondSuggestion);
        }
    }

    /**
     * Uses AddToEndSingleStrategy, so the request stays queued; since
     * showSubtitleForBackUpAndSyncRequest is a different command class, both can stay queued and
     * replay in the order each was last called.
     */
    @Override
    public void showSubtitleForQuickImportRequest() {
        ShowSubtitleForQuickImportRequestCommand showSubtitleForQuickImportRequestCommand = new ShowSubtitleForQuickImportRequestCommand();
        this.viewCommands.beforeApply(showSubtitleForQuickImportRequestCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showSubtitleForQuickImportRequest();
        }

        this.viewCommands.afterApply(showSubtitleForQuickImportRequestCommand);
    }

    /**
     * Calling QuickImport and then BackUpAndSync keeps both entries, and a new view gets
     * QuickImport first; calling QuickImport again moves it to the end.
     */
    public class ShowSubtitleForQuickImportRequestCommand extends ViewCommand<RegistrationView> {

        ShowSubtitleForQuickImportRequestCommand() {
            super("showSubtitleForQuickImportRequest", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showSubtitleForQuickImportRequest();
        }
    }

    /**
     * The show flag is delivered once; a view that attaches later does not receive an earlier
     * value.
     */
    @Override
    public void updateHibpButtonVisibility(boolean show) {
        UpdateHibpButtonVisibilityCommand updateHibpButtonVisibilityCommand = new UpdateHibpButtonVisibilityCommand(show);
        this.viewCommands.beforeApply(updateHibpButtonVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateHibpButtonVisibility(show);
        }

        this.viewCommands.afterApply(updateHibpButtonVisibilityCommand);
    }

    /**
     * Holds the show flag captured at call time.
     */
    public class UpdateHibpButtonVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean show;

        UpdateHibpButtonVisibilityCommand(boolean show) {
            super("updateHibpButtonVisibility", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateHibpButtonVisibility(this.show);
        }
    }

    /**
     * One-execution error: queued while detached, shown to the first view that attaches, then
     * removed.
     */
    @Override
    public void showHIBPCheckingError() {
        ShowHIBPCheckingErrorCommand showHIBPCheckingErrorCommand = new ShowHIBPCheckingErrorCommand();
        this.viewCommands.beforeApply(showHIBPCheckingErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showHIBPCheckingError();
        }

        this.viewCommands.afterApply(showHIBPCheckingErrorCommand);
    }

    /**
     * Argument-free command for showHIBPCheckingError.
     */
    public class ShowHIBPCheckingErrorCommand extends ViewCommand<RegistrationView> {

        ShowHIBPCheckingErrorCommand() {
            super("showHIBPCheckingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showHIBPCheckingError();
        }
    }

    /**
     * The message string is forwarded as given; this code neither formats nor checks it.
     */
    @Override
    public void showEmailFieldError(String message) {
        ShowEmailFieldErrorCommand showEmailFieldErrorCommand = new ShowEmailFieldErrorCommand(message);
        this.viewCommands.beforeApply(showEmailFieldErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showEmailFieldError(message);
        }

        this.viewCommands.afterApply(showEmailFieldErrorCommand);
    }

    /**
     * Stores message so that a delayed replay passes the same text.
     */
    public class ShowEmailFieldErrorCommand extends ViewCommand<RegistrationView> {

        public final String message;

        ShowEmailFieldErrorCommand(String message) {
            super("showEmailFieldError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showEmailFieldError(this.message);
        }
    }

    /**
     * A showReCaptcha request made while detached waits in the queue and is delivered once.
     */
    @Override
    public void showReCaptcha() {
        ShowReCaptchaCommand showReCaptchaCommand = new ShowReCaptchaCommand();
        this.viewCommands.beforeApply(showReCaptchaCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showReCaptcha();
        }

        this.viewCommands.afterApply(showReCaptchaCommand);
    }

    /**
     * Argument-free command; each call adds its own queue entry.
     */
    public class ShowReCaptchaCommand extends ViewCommand<RegistrationView> {

        ShowReCaptchaCommand() {
            super("showReCaptcha", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showReCaptcha();
        }
    }

    /**
     * Mirrors updateFirstSuggestionVisibility for the second suggestion; the two are separate
     * command classes and their queued entries are independent.
     */
    @Override
    public void updateSecondSuggestionVisibility(boolean visible) {
        UpdateSecondSuggestionVisibilityCommand updateSecondSuggestionVisibilityCommand = new UpdateSecondSuggestionVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateSecondSuggestionVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateSecondSuggestionVisibility(visible);
        }

        this.viewCommands.afterApply(updateSecondSuggestionVisibilityCommand);
    }

    /**
     * Stores visible for one replay, then the command is removed.
     */
    public class UpdateSecondSuggestionVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdateSecondSuggestionVisibilityCommand(boolean visible) {
            super("updateSecondSuggestionVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateSecondSuggestionVisibility(this.visible);
        }
    }

    /**
     * Each call queues its own command: showInfoSnackBar("a") then showInfoSnackBar("b") while
     * detached leads to both messages being delivered, in that order, when a view attaches.
     */
    @Override
    public void showInfoSnackBar(String message) {
        ShowInfoSnackBarCommand showInfoSnackBarCommand = new ShowInfoSnackBarCommand(message);
        this.viewCommands.beforeApply(showInfoSnackBarCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showInfoSnackBar(message);
        }

        this.viewCommands.afterApply(showInfoSnackBarCommand);
    }

    /**
     * Captures the message text for one delayed delivery.
     */
    public class ShowInfoSnackBarCommand extends ViewCommand<RegistrationView> {

        public final String message;

        ShowInfoSnackBarCommand(String message) {
            super("showInfoSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showInfoSnackBar(this.message);
        }
    }

    /**
     * One-execution, so a reattached view does not receive the trial success call a second time.
     */
    @Override
    public void showTrialAccountSuccessfullyCreatedScreen() {
        ShowTrialAccountSuccessfullyCreatedScreenCommand showTrialAccountSuccessfullyCreatedScreenCommand = new ShowTrialAccountSuccessfullyCreatedScreenCommand();
        this.viewCommands.beforeApply(showTrialAccountSuccessfullyCreatedScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showTrialAccountSuccessfullyCreatedScreen();
        }

        this.viewCommands.afterApply(showTrialAccountSuccessfullyCreatedScreenCommand);
    }

    /**
     * Argument-free command for showTrialAccountSuccessfullyCreatedScreen.
     */
    public class ShowTrialAccountSuccessfullyCreatedScreenCommand extends ViewCommand<RegistrationView> {

        ShowTrialAccountSuccessfullyCreatedScreenCommand() {
            super("showTrialAccountSuccessfullyCreatedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showTrialAccountSuccessfullyCreatedScreen();
        }
    }

    /**
     * initView uses AddToEndSingleStrategy, so it is replayed to every view that attaches; its
     * place in that replay depends on when it was last called relative to the other queued
     * commands.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.initView();
        }

        this.viewCommands.afterApply(initViewCommand);
    }

    /**
     * A repeated initView call replaces the earlier queued entry, so at most one initView is ever
     * replayed per attach.
     */
    public class InitViewCommand extends ViewCommand<RegistrationView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.initView();
        }
    }

    /**
     * The boolean goes straight to updatePasswordViewsVisibility; since it is one-execution, it is
     * not part of the state replayed to later views.
     */
    @Override
    public void updatePasswordViewsVisibility(boolean passwordViewsVisible) {
        UpdatePasswordViewsVisibilityCommand updatePasswordViewsVisibilityCommand = new UpdatePasswordViewsVisibilityCommand(passwordViewsVisible);
        this.viewCommands.beforeApply(updatePasswordViewsVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updatePasswordViewsVisibility(passwordViewsVisible);
        }

        this.viewCommands.afterApply(updatePasswordViewsVisibilityCommand);
    }

    /**
     * Stores passwordViewsVisible for one replay when the call happens while detached.
     */
    public class UpdatePasswordViewsVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean passwordViewsVisible;

        UpdatePasswordViewsVisibilityCommand(boolean passwordViewsVisible) {
            super("updatePasswordViewsVisibility", OneExecutionStateStrategy.class);
            this.passwordViewsVisible = passwordViewsVisible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updatePasswordViewsVisibility(this.passwordViewsVisible);
        }
    }

    /**
     * Forwards the progress flag; true and then false while detached queue two commands that are
     * replayed in order, ending at false.
     */
    @Override
    public void updateHibpCheckingProgressVisibility(boolean show) {
        UpdateHibpCheckingProgressVisibilityCommand updateHibpCheckingProgressVisibilityCommand = new UpdateHibpCheckingProgressVisibilityCommand(show);
        this.viewCommands.beforeApply(updateHibpCheckingProgressVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateHibpCheckingProgressVisibility(show);
        }

        this.viewCommands.afterApply(updateHibpCheckingProgressVisibilityCommand);
    }

    /**
     * Holds the show flag captured at call time.
     */
    public class UpdateHibpCheckingProgressVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean show;

        UpdateHibpCheckingProgressVisibilityCommand(boolean show) {
            super("updateHibpCheckingProgressVisibility", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateHibpCheckingProgressVisibility(this.show);
        }
    }

    /**
     * One-execution like tryToAuthenticateWithApple, so the call reaches either the current views
     * or the first view to attach, once.
     */
    @Override
    public void tryToAuthenticateWithGoogle() {
        TryToAuthenticateWithGoogleCommand tryToAuthenticateWithGoogleCommand = new TryToAuthenticateWithGoogleCommand();
        this.viewCommands.beforeApply(tryToAuthenticateWithGoogleCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.tryToAuthenticateWithGoogle();
        }

        this.viewCommands.afterApply(tryToAuthenticateWithGoogleCommand);
    }

    /**
     * Argument-free command for tryToAuthenticateWithGoogle.
     */
    public class TryToAuthenticateWithGoogleCommand extends ViewCommand<RegistrationView> {

        TryToAuthenticateWithGoogleCommand() {
            super("tryToAuthenticateWithGoogle", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.tryToAuthenticateWithGoogle();
        }
    }

    /**
     * navigateUp requested while detached is replayed once on attach and not again for any later
     * view.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        this.viewCommands.beforeApply(navigateUpCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.navigateUp();
        }

        this.viewCommands.afterApply(navigateUpCommand);
    }

    /**
     * Argument-free command; each queued call is delivered once.
     */
    public class NavigateUpCommand extends ViewCommand<RegistrationView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.navigateUp();
        }
    }

    /**
     * Passes the first suggestion text through unchanged; null is not filtered.
     */
    @Override
    public void setFirstSuggestion(String firstSuggestion) {
        SetFirstSuggestionCommand setFirstSuggestionCommand = new SetFirstSuggestionCommand(firstSuggestion);
        this.viewCommands.beforeApply(setFirstSuggestionCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.setFirstSuggestion(firstSuggestion);
        }

        this.viewCommands.afterApply(setFirstSuggestionCommand);
    }

    /**
     * Stores firstSuggestion so that a delayed replay uses the text from the original call.
     */
    public class SetFirstSuggestionCommand extends ViewCommand<RegistrationView> {

        public final String firstSuggestion;

        SetFirstSuggestionCommand(String firstSuggestion) {
            super("setFirstSuggestion", OneExecutionStateStrategy.class);
            this.firstSuggestion = firstSuggestion;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.setFirstSuggestion(this.firstSuggestion);
        }
    }

    /**
     * An error raised while no view is attached is kept until one attaches, delivered there, then
     * removed.
     */
    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand showNetworkErrorCommand = new ShowNetworkErrorCommand();
        this.viewCommands.beforeApply(showNetworkErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showNetworkError();
        }

        this.viewCommands.afterApply(showNetworkErrorCommand);
    }

    /**
     * Argument-free command for showNetworkError.
     */
    public class ShowNetworkErrorCommand extends ViewCommand<RegistrationView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showNetworkError();
        }
    }

    /**
     * Same one-execution delivery as showNetworkError, but under its own command class, so the two
     * queue independently.
     */
    @Override
    public void showUnexpectedError() {
        ShowUnexpectedErrorCommand showUnexpectedErrorCommand = new ShowUnexpectedErrorCommand();
        this.viewCommands.beforeApply(showUnexpectedErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showUnexpectedError();
        }

        this.viewCommands.afterApply(showUnexpectedErrorCommand);
    }

    /**
     * Argument-free command for showUnexpectedError.
     */
    public class ShowUnexpectedErrorCommand extends ViewCommand<RegistrationView> {

        ShowUnexpectedErrorCommand() {
            super("showUnexpectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showUnexpectedError();
        }
    }

    /**
     * The Intent is kept in the command, so a call made while detached holds that Intent until a
     * view attaches and the command is replayed and removed.
     */
    @Override
    public void startGoogleSignOnProcess(Intent intent) {
        StartGoogleSignOnProcessCommand startGoogleSignOnProcessCommand = new StartGoogleSignOnProcessCommand(intent);
        this.viewCommands.beforeApply(startGoogleSignOnProcessCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.startGoogleSignOnProcess(intent);
        }

        this.viewCommands.afterApply(startGoogleSignOnProcessCommand);
    }

    /**
     * Holds a reference to the Intent passed by the caller; this code does not copy or change it.
     */
    public class StartGoogleSignOnProcessCommand extends ViewCommand<RegistrationView> {

        public final Intent intent;

        StartGoogleSignOnProcessCommand(Intent intent) {
            super("startGoogleSignOnProcess", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.startGoogleSignOnProcess(this.intent);
        }
    }

    /**
     * showProgressDialog and hideProgressDialog are both one-execution and are not replayed after
     * delivery, so a view attaching after a delivered show receives neither call.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        this.viewCommands.beforeApply(showProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showProgressDialog();
        }

        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * Argument-free command for showProgressDialog.
     */
    public class ShowProgressDialogCommand extends ViewCommand<RegistrationView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showProgressDialog();
        }
    }

    /**
     * Show then hide while detached queues both, and an attaching view receives show followed by
     * hide, ending in the hidden state.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        this.viewCommands.beforeApply(hideProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.hideProgressDialog();
        }

        this.viewCommands.afterApply(hideProgressDialogCommand);
    }

    /**
     * Argument-free command for hideProgressDialog.
     */
    public class HideProgressDialogCommand extends ViewCommand<RegistrationView> {

        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.hideProgressDialog();
        }
    }

    /**
     * The command is created and queued like every other; the local variable name differs, but the
     * command class and the view method are openPasswordRequirementLink.
     */
    @Override
    public void openPasswordRequirementLink() {
        OpenPasswordRequirementLinkCommand openTooltipCommand = new OpenPasswordRequirementLinkCommand();
        this.viewCommands.beforeApply(openTooltipCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.openPasswordRequirementLink();
        }

        this.viewCommands.afterApply(openTooltipCommand);
    }

    /**
     * Argument-free one-execution command for openPasswordRequirementLink.
     */
    public class OpenPasswordRequirementLinkCommand extends ViewCommand<RegistrationView> {

        OpenPasswordRequirementLinkCommand() {
            super("openPasswordRequirementLink", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.openPasswordRequirementLink();
        }
    }

    /**
     * One-execution, so a reattached view does not get showFreeSuccessScreen again.
     */
    @Override
    public void showFreeSuccessScreen() {
        ShowFreeSuccessScreenCommand showFreeSuccessScreenCommand = new ShowFreeSuccessScreenCommand();
        this.viewCommands.beforeApply(showFreeSuccessScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showFreeSuccessScreen();
        }

        this.viewCommands.afterApply(showFreeSuccessScreenCommand);
    }

    /**
     * Argument-free command for showFreeSuccessScreen.
     */
    public class ShowFreeSuccessScreenCommand extends ViewCommand<RegistrationView> {

        ShowFreeSuccessScreenCommand() {
            super("showFreeSuccessScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showFreeSuccessScreen();
        }
    }

    /**
     * Each error message gets its own queue entry, and messages given while detached are delivered
     * in call order.
     */
    @Override
    public void showErrorSnackBar(String message) {
        ShowErrorSnackBarCommand showErrorSnackBarCommand = new ShowErrorSnackBarCommand(message);
        this.viewCommands.beforeApply(showErrorSnackBarCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showErrorSnackBar(message);
        }

        this.viewCommands.afterApply(showErrorSnackBarCommand);
    }

    /**
     * Stores the message text for a single delayed delivery.
     */
    public class ShowErrorSnackBarCommand extends ViewCommand<RegistrationView> {

        public final String message;

        ShowErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showErrorSnackBar(this.message);
        }
    }

    /**
     * secondsLeftToUnblock is fixed when the command is built: a call with 30 while detached
     * reaches a view that attaches 10 seconds later still carrying 30.
     */
    @Override
    public void showThrottlingError(int secondsLeftToUnblock) {
        ShowThrottlingErrorCommand showThrottlingErrorCommand = new ShowThrottlingErrorCommand(secondsLeftToUnblock);
        this.viewCommands.beforeApply(showThrottlingErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showThrottlingError(secondsLeftToUnblock);
        }

        this.viewCommands.afterApply(showThrottlingErrorCommand);
    }

    /**
     * Keeps the countdown value from the call; a replay does not adjust it for elapsed time.
     */
    public class ShowThrottlingErrorCommand extends ViewCommand<RegistrationView> {

        public final int secondsLeftToUnblock;

        ShowThrottlingErrorCommand(int secondsLeftToUnblock) {
            super("showThrottlingError", OneExecutionStateStrategy.class);
            this.secondsLeftToUnblock = secondsLeftToUnblock;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showThrottlingError(this.secondsLeftToUnblock);
        }
    }

    /**
     * The enabled flag is forwarded once; after delivery it is not replayed to views that attach
     * later.
     */
    @Override
    public void updateRegisterButtonEnabling(boolean enabled) {
        UpdateRegisterButtonEnablingCommand updateRegisterButtonEnablingCommand = new UpdateRegisterButtonEnablingCommand(enabled);
        this.viewCommands.beforeApply(updateRegisterButtonEnablingCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateRegisterButtonEnabling(enabled);
        }

        this.viewCommands.afterApply(updateRegisterButtonEnablingCommand);
    }

    /**
     * Holds the enabled flag captured at call time.
     */
    public class UpdateRegisterButtonEnablingCommand extends ViewCommand<RegistrationView> {

        public final boolean enabled;

        UpdateRegisterButtonEnablingCommand(boolean enabled) {
            super("updateRegisterButtonEnabling", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateRegisterButtonEnabling(this.enabled);
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest flag queued, so every view that attaches later
     * receives the last value given.
     */
    @Override
    public void updateContinueWithoutAccountVisibility(boolean visible) {
        UpdateContinueWithoutAccountVisibilityCommand updateContinueWithoutAccountVisibilityCommand = new UpdateContinueWithoutAccountVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateContinueWithoutAccountVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateContinueWithoutAccountVisibility(visible);
        }

        this.viewCommands.afterApply(updateContinueWithoutAccountVisibilityCommand);
    }

    /**
     * A later call replaces any earlier queued command of this kind, so true then false leaves
     * only false to replay.
     */
    public class UpdateContinueWithoutAccountVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdateContinueWithoutAccountVisibilityCommand(boolean visible) {
            super("updateContinueWithoutAccountVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateContinueWithoutAccountVisibility(this.visible);
        }
    }

    /**
     * The warning text is passed through as given; an empty or null string is not treated
     * specially here.
     */
    @Override
    public void setPasswordWarning(String passwordWarning) {
        SetPasswordWarningCommand setPasswordWarningCommand = new SetPasswordWarningCommand(passwordWarning);
        this.viewCommands.beforeApply(setPasswordWarningCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.setPasswordWarning(passwordWarning);
        }

        this.viewCommands.afterApply(setPasswordWarningCommand);
    }

    /**
     * Stores passwordWarning for one delayed delivery.
     */
    public class SetPasswordWarningCommand extends ViewCommand<RegistrationView> {

        public final String passwordWarning;

        SetPasswordWarningCommand(String passwordWarning) {
            super("setPasswordWarning", OneExecutionStateStrategy.class);
            this.passwordWarning = passwordWarning;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.setPasswordWarning(this.passwordWarning);
        }
    }

    /**
     * Retained in the queue after delivery and replayed to each attaching view, sharing the
     * ordering behaviour described for showSubtitleForQuickImportRequest.
     */
    @Override
    public void showSubtitleForBackUpAndSyncRequest() {
        ShowSubtitleForBackUpAndSyncRequestCommand showSubtitleForBackUpAndSyncRequestCommand = new ShowSubtitleForBackUpAndSyncRequestCommand();
        this.viewCommands.beforeApply(showSubtitleForBackUpAndSyncRequestCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showSubtitleForBackUpAndSyncRequest();
        }

        this.viewCommands.afterApply(showSubtitleForBackUpAndSyncRequestCommand);
    }

    /**
     * Calling it again moves the single queued entry to the end of the queue, after the
     * QuickImport one if that is queued.
     */
    public class ShowSubtitleForBackUpAndSyncRequestCommand extends ViewCommand<RegistrationView> {

        ShowSubtitleForBackUpAndSyncRequestCommand() {
            super("showSubtitleForBackUpAndSyncRequest", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showSubtitleForBackUpAndSyncRequest();
        }
    }

    /**
     * Unlike the WhyCreateAccount visibility calls, this flag is one-execution, so views attaching
     * after delivery do not receive it.
     */
    @Override
    public void updateHowDoWeKnowVisibility(boolean visible) {
        UpdateHowDoWeKnowVisibilityCommand updateHowDoWeKnowVisibilityCommand = new UpdateHowDoWeKnowVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateHowDoWeKnowVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateHowDoWeKnowVisibility(visible);
        }

        this.viewCommands.afterApply(updateHowDoWeKnowVisibilityCommand);
    }

    /**
     * Holds the visible flag for a single replay.
     */
    public class UpdateHowDoWeKnowVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdateHowDoWeKnowVisibilityCommand(boolean visible) {
            super("updateHowDoWeKnowVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateHowDoWeKnowVisibility(this.visible);
        }
    }

    /**
     * Takes the same three arguments as showLoginScreen but uses its own command class, so queued
     * entries of the two are delivered separately and in call order.
     */
    @Override
    public void showSingleSignOnSignInScreen(String login, int externalProviderId, boolean isLoginInvalid) {
        ShowSingleSignOnSignInScreenCommand showSingleSignOnSignInScreenCommand = new ShowSingleSignOnSignInScreenCommand(login, externalProviderId, isLoginInvalid);
        this.viewCommands.beforeApply(showSingleSignOnSignInScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showSingleSignOnSignInScreen(login, externalProviderId, isLoginInvalid);
        }

        this.viewCommands.afterApply(showSingleSignOnSignInScreenCommand);
    }

    /**
     * Fields are passed to the view in declaration order by apply; the boolean is forwarded
     * without being read here.
     */
    public class ShowSingleSignOnSignInScreenCommand extends ViewCommand<RegistrationView> {
        public final String login;
        public final int externalProviderId;
        public final boolean isLoginInvalid;

        ShowSingleSignOnSignInScreenCommand(String login, int externalProviderId, boolean isLoginInvalid) {
            super("showSingleSignOnSignInScreen", OneExecutionStateStrategy.class);
            this.login = login;
            this.externalProviderId = externalProviderId;
            this.isLoginInvalid = isLoginInvalid;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showSingleSignOnSignInScreen(this.login, this.externalProviderId, this.isLoginInvalid);
        }
    }

    /**
     * Forwards the enabled flag to updateInputFieldsEnabling; it runs once per call and is not
     * replayed after delivery.
     */
    @Override
    public void updateInputFieldsEnabling(boolean enabled) {
        UpdateInputFieldsEnablingCommand updateInputFieldsEnablingCommand = new UpdateInputFieldsEnablingCommand(enabled);
        this.viewCommands.beforeApply(updateInputFieldsEnablingCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateInputFieldsEnabling(enabled);
        }

        this.viewCommands.afterApply(updateInputFieldsEnablingCommand);
    }

    /**
     * Holds the enabled flag captured at call time.
     */
    public class UpdateInputFieldsEnablingCommand extends ViewCommand<RegistrationView> {

        public final boolean enabled;

        UpdateInputFieldsEnablingCommand(boolean enabled) {
            super("updateInputFieldsEnabling", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateInputFieldsEnabling(this.enabled);
        }
    }

    /**
     * One-execution visibility flag; several calls while detached are all replayed, and the last
     * one decides what the view ends up with.
     */
    @Override
    public void updatePasswordStrengthScoreVisibility(boolean visible) {
        UpdatePasswordStrengthScoreVisibilityCommand updatePasswordStrengthScoreVisibilityCommand = new UpdatePasswordStrengthScoreVisibilityCommand(visible);
        this.viewCommands.beforeApply(updatePasswordStrengthScoreVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updatePasswordStrengthScoreVisibility(visible);
        }

        this.viewCommands.afterApply(updatePasswordStrengthScoreVisibilityCommand);
    }

    /**
     * Stores the visible flag for one replay.
     */
    public class UpdatePasswordStrengthScoreVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdatePasswordStrengthScoreVisibilityCommand(boolean visible) {
            super("updatePasswordStrengthScoreVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updatePasswordStrengthScoreVisibility(this.visible);
        }
    }

    /**
     * An argument-free request queued while detached and delivered once.
     */
    @Override
    public void showHibpCheckingSuggestion() {
        ShowHibpCheckingSuggestionCommand showHibpCheckingSuggestionCommand = new ShowHibpCheckingSuggestionCommand();
        this.viewCommands.beforeApply(showHibpCheckingSuggestionCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showHibpCheckingSuggestion();
        }

        this.viewCommands.afterApply(showHibpCheckingSuggestionCommand);
    }

    /**
     * Argument-free command for showHibpCheckingSuggestion.
     */
    public class ShowHibpCheckingSuggestionCommand extends ViewCommand<RegistrationView> {

        ShowHibpCheckingSuggestionCommand() {
            super("showHibpCheckingSuggestion", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showHibpCheckingSuggestion();
        }
    }

    /**
     * Like makeGoogleClientSignedOut, the call reaches the current views, or the first view to
     * attach if none is attached, exactly once.
     */
    @Override
    public void makeFirebaseAuthManagerSignedOut() {
        MakeFirebaseAuthManagerSignedOutCommand makeFirebaseAuthManagerSignedOutCommand = new MakeFirebaseAuthManagerSignedOutCommand();
        this.viewCommands.beforeApply(makeFirebaseAuthManagerSignedOutCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.makeFirebaseAuthManagerSignedOut();
        }

        this.viewCommands.afterApply(makeFirebaseAuthManagerSignedOutCommand);
    }

    /**
     * Argument-free command for makeFirebaseAuthManagerSignedOut.
     */
    public class MakeFirebaseAuthManagerSignedOutCommand extends ViewCommand<RegistrationView> {

        MakeFirebaseAuthManagerSignedOutCommand() {
            super("makeFirebaseAuthManagerSignedOut", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.makeFirebaseAuthManagerSignedOut();
        }
    }

    /**
     * The login, provider id and flag are captured at call time and replayed unchanged if no view
     * is attached yet.
     */
    @Override
    public void showLoginScreen(String login, int externalProviderId, boolean isLoginInvalid) {
        ShowLoginScreenCommand showLoginScreenCommand = new ShowLoginScreenCommand(login, externalProviderId, isLoginInvalid);
        this.viewCommands.beforeApply(showLoginScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showLoginScreen(login, externalProviderId, isLoginInvalid);
        }

        this.viewCommands.afterApply(showLoginScreenCommand);
    }

    /**
     * Holds the three arguments in the order apply passes them back to showLoginScreen.
     */
    public class ShowLoginScreenCommand extends ViewCommand<RegistrationView> {

        public final String login;
        public final int externalProviderId;
        public final boolean isLoginInvalid;

        ShowLoginScreenCommand(String login, int externalProviderId, boolean isLoginInvalid) {
            super("showLoginScreen", OneExecutionStateStrategy.class);
            this.login = login;
            this.externalProviderId = externalProviderId;
            this.isLoginInvalid = isLoginInvalid;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showLoginScreen(this.login, this.externalProviderId, this.isLoginInvalid);
        }
    }

    /**
     * The reason code is a boxed Integer and is passed through without unboxing, so a null value
     * is stored and forwarded here without error.
     */
    @Override
    public void showAuthBlockedDialog(Integer unauthorizedReasonCode) {
        ShowAuthBlockedDialogCommand showAuthBlockedDialogCommand = new ShowAuthBlockedDialogCommand(unauthorizedReasonCode);
        this.viewCommands.beforeApply(showAuthBlockedDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showAuthBlockedDialog(unauthorizedReasonCode);
        }

        this.viewCommands.afterApply(showAuthBlockedDialogCommand);
    }

    /**
     * Keeps the Integer reference from the call for a possible single replay.
     */
    public class ShowAuthBlockedDialogCommand extends ViewCommand<RegistrationView> {

        public final Integer unauthorizedReasonCode;

        ShowAuthBlockedDialogCommand(Integer unauthorizedReasonCode) {
            super("showAuthBlockedDialog", OneExecutionStateStrategy.class);
            this.unauthorizedReasonCode = unauthorizedReasonCode;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showAuthBlockedDialog(this.unauthorizedReasonCode);
        }
    }

    /**
     * One-execution, so a view that attaches after delivery does not get showExistingAccountDialog
     * again.
     */
    @Override
    public void showExistingAccountDialog() {
        ShowExistingAccountDialogCommand showExistingAccountDialogCommand = new ShowExistingAccountDialogCommand();
        this.viewCommands.beforeApply(showExistingAccountDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.showExistingAccountDialog();
        }

        this.viewCommands.afterApply(showExistingAccountDialogCommand);
    }

    /**
     * Argument-free command for showExistingAccountDialog.
     */
    public class ShowExistingAccountDialogCommand extends ViewCommand<RegistrationView> {

        ShowExistingAccountDialogCommand() {
            super("showExistingAccountDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.showExistingAccountDialog();
        }
    }

    /**
     * AddToEndSingleStrategy keeps the newest flag for later views; this card command is a
     * separate class from the section command, so each keeps its own latest value.
     */
    @Override
    public void updateWhyCreateAccountCardVisibility(boolean visible) {
        UpdateWhyCreateAccountCardVisibilityCommand updateWhyCreateAccountCardVisibilityCommand = new UpdateWhyCreateAccountCardVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateWhyCreateAccountCardVisibilityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (RegistrationView registrationView : this.views) {
            registrationView.updateWhyCreateAccountCardVisibility(visible);
        }

        this.viewCommands.afterApply(updateWhyCreateAccountCardVisibilityCommand);
    }

    /**
     * Calling it with true and then false while detached leaves only false queued, and that value
     * is replayed to every view that attaches.
     */
    public class UpdateWhyCreateAccountCardVisibilityCommand extends ViewCommand<RegistrationView> {

        public final boolean visible;

        UpdateWhyCreateAccountCardVisibilityCommand(boolean visible) {
            super("updateWhyCreateAccountCardVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView registrationView) {
            registrationView.updateWhyCreateAccountCardVisibility(this.visible);
        }
    }
}
