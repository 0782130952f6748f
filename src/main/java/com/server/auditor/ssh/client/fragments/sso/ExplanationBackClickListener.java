/*
 * View click listener bound to one PassphraseExplanation; each click calls
 * PassphraseExplanation.forwardBack with that instance and the clicked view, keeping no other
 * state.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.View;

public final class ExplanationBackClickListener implements View.OnClickListener {
    public final PassphraseExplanation explanation;

    public ExplanationBackClickListener(PassphraseExplanation passphraseExplanation) {
        this.explanation = passphraseExplanation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PassphraseExplanation.forwardBack(this.explanation, view);
    }
}
