/*
 * Click listener that forwards each click, with the clicked view and the fragment given at
 * construction, to InitViewsCoroutine.onSaveClick.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final EditBiometricSshKeyFragment fragment;

    public FragmentClickListener(EditBiometricSshKeyFragment editBiometricSshKeyFragment) {
        fragment = editBiometricSshKeyFragment;
    }

    @Override
    public final void onClick(View view) {
        InitViewsCoroutine.onSaveClick(fragment, view);
    }
}
