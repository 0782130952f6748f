/*
 * A no-argument Kotlin function that makes the group editor fragment build its save callback each
 * time it is invoked, and always returns null.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

public final class ReloadCallback implements kotlin.jvm.functions.Function0 {
    public final GroupEditFragment fragment;

    public ReloadCallback(GroupEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.createSaveCallback();
        return null;
    }
}
