/*
 * Removes a biometric SSH key, found by its key store alias, and tidies the identities that use
 * it. deleteKeyByBiometricAlias finds the first non-deleted key with that alias and clears the
 * biometric link on each identity pointing at it. It then keeps, updates or deletes each of those
 * identities through the API adapters, deletes the key record and finally drops the key store
 * entry. The database and API adapters and the key store all come in through the constructor.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class BiometricKeyRemover {
    private final IdentityApiAdapter identityApiAdapter;
    private final IdentityDBAdapter identityDBAdapter;
    private final SshConfigIdentityApiAdapter configIdentityApiAdapter;
    private final SshConfigIdentityDBAdapter configIdentityDBAdapter;
    private final KeyStore keyStore;
    private final SshKeyApiAdapter sshKeyApiAdapter;
    private final SshKeyDBAdapter sshKeyDBAdapter;

    public BiometricKeyRemover(KeyStore keyStore, SshKeyDBAdapter sshKeyDBAdapter, SshKeyApiAdapter sshKeyApiAdapter, IdentityDBAdapter identityDBAdapter, IdentityApiAdapter identityApiAdapter, SshConfigIdentityDBAdapter configIdentityDBAdapter, SshConfigIdentityApiAdapter configIdentityApiAdapter) {
        this.keyStore = keyStore;
        this.sshKeyDBAdapter = sshKeyDBAdapter;
        this.sshKeyApiAdapter = sshKeyApiAdapter;
        this.identityDBAdapter = identityDBAdapter;
        this.identityApiAdapter = identityApiAdapter;
        this.configIdentityDBAdapter = configIdentityDBAdapter;
        this.configIdentityApiAdapter = configIdentityApiAdapter;
    }

    /**
     * The key store entry under hwAlias is deleted even when no database key matches, so leftover
     * aliases are cleared too. Matching uses Objects.equals, so a null hwAlias matches a key whose
     * alias is null.
     */
    public final void deleteKeyByBiometricAlias(String hwAlias) {
        Object matchingKey;
        Iterable sshKeys = this.sshKeyDBAdapter.getItemListWhichNotDeleted();
        Iterator keyIterator = sshKeys.iterator();
        // Takes the first non-deleted key whose biometric alias equals hwAlias. matchingKey stays null
        // when none matches.
        while (true) {
            if (!keyIterator.hasNext()) {
                matchingKey = null;
                break;
            }
            matchingKey = keyIterator.next();
            if (Objects.equals(((SshKeyDBModel) matchingKey).getBiometricAlias(), hwAlias)) {
                break;
            }
        }
        SshKeyDBModel sshKeyDBModel = (SshKeyDBModel) matchingKey;
        if (sshKeyDBModel != null) {
            Iterable<IdentityDBModel> identities = this.identityDBAdapter.getItemListWhichNotDeleted();
            ArrayList arrayList = new ArrayList();
            Iterator identityIterator = identities.iterator();
            while (identityIterator.hasNext()) {
                Object next = identityIterator.next();
                Long biometricKeyId = ((IdentityDBModel) next).getBiometricKeyId();
                // Keeps identities whose biometric key id is set and equals the key's database id;
                // identities with a null id are skipped.
                if (!(biometricKeyId == null || biometricKeyId.longValue() != sshKeyDBModel.getIdInDatabase())) {
                    arrayList.add(next);
                }
            }
            // Each identity is decided in turn. Hidden identities with a username or a password
            // survive as plain credentials and are saved, hidden ones with both empty are deleted,
            // and visible ones are saved without the link. Example: a hidden identity with
            // username "" and password "x" is saved; with both "" it is deleted.
            for (IdentityDBModel identityDBModel : (ArrayList<IdentityDBModel>) arrayList) {
                identityDBModel.setBiometricKeyId(null);
                boolean hasPassword = true;
                if (!identityDBModel.isVisible()) {
                    String username = identityDBModel.getUsername();
                    if (username.length() > 0) {
                        this.identityApiAdapter.putItem(identityDBModel);
                        continue;
                    } else {
                        String password = identityDBModel.getPassword();
                        if (password.length() <= 0) {
                            hasPassword = false;
                        }
                        if (hasPassword) {
                            this.identityApiAdapter.putItem(identityDBModel);
                            continue;
                        }
                    }
                }
                // Reached for visible identities and for hidden ones left with neither a username
                // nor a password.
                if (!identityDBModel.isVisible()) {
                    // Config identity rows linked to this identity's database id are deleted
                    // first, then the identity itself.
                    for (SshConfigIdentityDBModel configIdentity : this.configIdentityDBAdapter.listItemsByIdentityId(identityDBModel.getIdInDatabase())) {
                        this.configIdentityApiAdapter.deleteItem(configIdentity);
                    }
                    this.identityApiAdapter.deleteItem(identityDBModel);
                } else if (identityDBModel.isVisible()) {
                    this.identityApiAdapter.putItem(identityDBModel);
                }
            }
            // The key record is deleted only after every identity that used it has been handled.
            this.sshKeyApiAdapter.deleteItem(sshKeyDBModel);
        }
        // A failure to remove the key store entry is logged and not rethrown, so the database
        // changes above stand.
        try {
            this.keyStore.deleteEntry(hwAlias);
        } catch (KeyStoreException e) {
            ErrorLogger.instance.logException(e);
        }
    }
}
