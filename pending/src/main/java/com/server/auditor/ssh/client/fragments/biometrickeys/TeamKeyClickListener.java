/*
 * Click listener holding a public-keys edit fragment and one team's device keys. On each click it
 * passes both, with the clicked view, to ReceivePublicKeysCoroutine.onCreateSnippetClick.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys;

import android.view.View;

import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices;

public final class TeamKeyClickListener implements View.OnClickListener {
    public final PublicKeysEditFragment fragment;
    public final TeamPublicKeysByDevices keys;

    public TeamKeyClickListener(PublicKeysEditFragment publicKeysEditFragment, TeamPublicKeysByDevices teamPublicKeysByDevices) {
        fragment = publicKeysEditFragment;
        keys = teamPublicKeysByDevices;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are set once in the constructor, so every click acts on the same fragment
        // and the same keys.
        ReceivePublicKeysCoroutine.onCreateSnippetClick(fragment, keys, view);
    }
}
