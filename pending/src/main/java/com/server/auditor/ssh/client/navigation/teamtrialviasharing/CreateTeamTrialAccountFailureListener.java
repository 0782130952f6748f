/*
 * Passes on a failure callback: the exception that d receives goes, together with the stored
 * account screen, to the screen's recaptcha failure handler.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

public final class CreateTeamTrialAccountFailureListener implements t.e.a.b.f.e {
    public final CreateTeamTrialAccount account;

    @Override
    public final void d(Exception exception) {
        CreateTeamTrialAccount.ShowRecaptcha.onRecaptchaFailure(this.account, exception);
    }

    public CreateTeamTrialAccountFailureListener(CreateTeamTrialAccount account) {
        this.account = account;
    }
}
