/*
 * A recaptcha success callback: a casts its untyped result to com.google.android.gms.safetynet.b.a
 * and passes it, with the stored account screen, to onRecaptchaSuccess; any other result type
 * throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

public final class CreateTeamTrialAccountSafetyNetSuccessListener implements t.e.a.b.f.f {
    public final CreateTeamTrialAccount account;

    @Override
    public final void a(Object result) {
        CreateTeamTrialAccount.ShowRecaptcha.onRecaptchaSuccess(this.account, (com.google.android.gms.safetynet.b.a) result);
    }

    public CreateTeamTrialAccountSafetyNetSuccessListener(CreateTeamTrialAccount account) {
        this.account = account;
    }
}
