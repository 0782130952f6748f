/*
 * Routes a click to InitViewCoroutine.onSecondButtonClick with the captured
 * ChooseSharingModeFragment, so the second sharing-mode button has a handler separate from the
 * first and third.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class ChooseSharingModeSecondButtonClickListener implements View.OnClickListener {
    public final /* synthetic */ ChooseSharingModeFragment fragment;

    public /* synthetic */ ChooseSharingModeSecondButtonClickListener(ChooseSharingModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChooseSharingModeFragment.InitViewCoroutine.onSecondButtonClick(this.fragment, view);
    }
}
