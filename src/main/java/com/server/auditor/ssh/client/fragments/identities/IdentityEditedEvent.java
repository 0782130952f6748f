package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.models.Identity;

/**
 * Posted on the event bus once the identity editor has saved an identity, with the saved identity.
 */
public class IdentityEditedEvent {
    public final Identity identity;

    public IdentityEditedEvent(Identity identity) {
        this.identity = identity;
    }
}
