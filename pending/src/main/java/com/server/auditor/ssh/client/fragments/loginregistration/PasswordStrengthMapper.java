/*
 * Adapts a PasswordStrengthStatusViewModel to the androidx Function interface: each input is cast
 * to String and passed, with the view model, to the static switchPasswordInput, whose result is
 * returned.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

public final class PasswordStrengthMapper implements androidx.arch.core.util.Function {
    public final PasswordStrengthStatusViewModel viewModel;

    public PasswordStrengthMapper(PasswordStrengthStatusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // An input that is not a String fails here with ClassCastException.
        return PasswordStrengthStatusViewModel.switchPasswordInput(this.viewModel, (String) obj);
    }
}
