/*
 * Click adapter holding a PassphraseExplanation set at construction; onClick hands it and the
 * tapped view to PassphraseExplanation.forwardContinue and does nothing else.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.View;

public final class ExplanationContinueClickListener implements View.OnClickListener {
    public final PassphraseExplanation explanation;

    public ExplanationContinueClickListener(PassphraseExplanation passphraseExplanation) {
        this.explanation = passphraseExplanation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PassphraseExplanation.forwardContinue(this.explanation, view);
    }
}
