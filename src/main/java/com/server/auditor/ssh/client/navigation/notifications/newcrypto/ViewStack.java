/*
 * Tracks the back stack of new-encryption screens and keeps the shown content in step with its
 * top. Each method that changes the stack then asks the MainView to show freshly created content
 * for the new top. goBack finishes the MainView once the stack runs empty. finish and exit pass
 * straight through without touching the stack, so its entries remain afterwards.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

public final class ViewStack {
    /**
     * The top element is the screen currently shown. push does not check for duplicates, so the
     * same singleton screen can appear more than once.
     */
    private final Stack<NewCryptoScreen> stack = new Stack<>();

    private final void showScreen(CheckingSetupPresenter.MainView mainView, NewCryptoScreen newCryptoScreen) {
        mainView.showContent(newCryptoScreen.createContent());
    }

    public final void goBack(CheckingSetupPresenter.MainView mainView) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        // The guard avoids the EmptyStackException that pop throws on an empty stack. For example,
        // [Landing, ForgotPassword] becomes [Landing] and shows Landing, while [Landing] becomes
        // empty and finishes.
        if (!this.stack.isEmpty()) {
            this.stack.pop();
        }
        if (this.stack.isEmpty()) {
            mainView.finish();
        } else {
            Object peek = this.stack.peek();
            Intrinsics.checkNotNullExpressionValue(peek, "viewStack.peek()");
            showScreen(mainView, (NewCryptoScreen) peek);
        }
    }

    /**
     * Same as setRoot with Landing: any history is discarded, so back from Landing finishes.
     */
    public final void openRoot(CheckingSetupPresenter.MainView mainView) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.stack.clear();
        this.stack.push(NewCryptoScreen.Landing.INSTANCE);
        Object peek = this.stack.peek();
        Intrinsics.checkNotNullExpressionValue(peek, "viewStack.peek()");
        showScreen(mainView, (NewCryptoScreen) peek);
    }

    public final void finish(CheckingSetupPresenter.MainView mainView) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        mainView.finish();
    }

    public final void exit(CheckingSetupPresenter.MainView mainView) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        mainView.exit();
    }

    public final void push(CheckingSetupPresenter.MainView mainView, NewCryptoScreen newCryptoScreen) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        Intrinsics.checkNotNullParameter(newCryptoScreen, "screen");
        this.stack.push(newCryptoScreen);
        showScreen(mainView, newCryptoScreen);
    }

    public final void setRoot(CheckingSetupPresenter.MainView mainView, NewCryptoScreen newCryptoScreen) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        Intrinsics.checkNotNullParameter(newCryptoScreen, "screen");
        this.stack.clear();
        this.stack.push(newCryptoScreen);
        Object peek = this.stack.peek();
        Intrinsics.checkNotNullExpressionValue(peek, "viewStack.peek()");
        showScreen(mainView, (NewCryptoScreen) peek);
    }

    /**
     * On an empty stack this simply pushes. For example, [Landing, CheckingSetup] with OopsError
     * becomes [Landing, OopsError], so going back skips CheckingSetup and returns to Landing.
     */
    public final void replaceTop(CheckingSetupPresenter.MainView mainView, NewCryptoScreen newCryptoScreen) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        Intrinsics.checkNotNullParameter(newCryptoScreen, "screen");
        if (!this.stack.isEmpty()) {
            this.stack.pop();
        }
        this.stack.push(newCryptoScreen);
        showScreen(mainView, newCryptoScreen);
    }

    /**
     * Re-shows the top with fresh content without changing the stack, and returns false only when
     * the stack is empty and nothing was shown.
     */
    public final boolean showTopIfAny(CheckingSetupPresenter.MainView mainView) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        boolean shown = false;
        if (!this.stack.isEmpty()) {
            shown = true;
            Object peek = this.stack.peek();
            Intrinsics.checkNotNullExpressionValue(peek, "viewStack.peek()");
            showScreen(mainView, (NewCryptoScreen) peek);
        }
        return shown;
    }
}
