/*
 * Routes a click to InitViewCoroutine.onThirdButtonClick with the ChooseSharingModeFragment stored
 * at construction, so the third sharing-mode button has its own handler.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class ChooseSharingModeThirdButtonClickListener implements View.OnClickListener {
    public final /* synthetic */ ChooseSharingModeFragment fragment;

    public /* synthetic */ ChooseSharingModeThirdButtonClickListener(ChooseSharingModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChooseSharingModeFragment.InitViewCoroutine.onThirdButtonClick(this.fragment, view);
    }
}
