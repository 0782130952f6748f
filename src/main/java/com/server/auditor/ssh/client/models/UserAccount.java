package com.server.auditor.ssh.client.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The plan state of the signed-in user as the account screens and the navigation header show it;
 * one subclass per kind of account.
 */
public abstract class UserAccount {

    protected UserAccount() {
    }

    protected UserAccount(DefaultConstructorMarker marker) {
        this();
    }

    public abstract boolean isProModeActive();
}
