package com.server.auditor.ssh.client.fragments.identities;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.repositories.RemoteCryptor;
import com.server.auditor.ssh.client.utils.groupdialogs.IdentityManager;

/**
 * What the keychain's identity rows lead to in the window that shows the keychain: editing opens
 * the identity editor in its content frame, and a deleted identity leaves the hosts, groups and
 * proxies that used it before the change is synced.
 */
public class KeychainIdentityActions extends IdentityActions {

    private final FragmentManager fragmentManager;
    private final RemoteCryptor identityProvider;

    public KeychainIdentityActions(FragmentManager fragmentManager, RemoteCryptor identityProvider) {
        super(App.getInstance().getIdentityApiAdapter(), identityProvider, App.getInstance().getIdentityDBAdapter());
        this.fragmentManager = fragmentManager;
        this.identityProvider = identityProvider;
    }

    @Override
    public void onItemDeleted(long itemID, Identity deletedIdentity) {
        IdentityManager.deleteIdentity(itemID);
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    @Override
    public void editIdentity(long identityId) {
        IdentityEditFragment fragment = new IdentityEditFragment();
        fragment.setEditedItem(identityId, identityProvider.getIdentityById(identityId));
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }
}
