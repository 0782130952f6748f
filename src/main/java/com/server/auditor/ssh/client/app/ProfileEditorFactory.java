/*
 * Builds the ProfileEditor behind getProfileEditor on the shared API client and primary
 * dispatcher; a first call may build both of those entries before the editor itself.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.fragments.userprofile.data.ProfileEditor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProfileEditorFactory extends Lambda<ProfileEditor> implements Function0<ProfileEditor> {
    public static final ProfileEditorFactory INSTANCE = new ProfileEditorFactory();

    ProfileEditorFactory() {
        super(0);
    }

    @Override
    public final ProfileEditor invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new ProfileEditor(locator.getApiClient(), locator.getPrimaryScope());
    }
}
