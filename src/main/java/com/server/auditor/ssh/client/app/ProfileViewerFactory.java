/*
 * Builds the AuthSettings object held in the profileViewer entry on the shared API client and
 * primary dispatcher; after a successful build, getProfileViewer returns that cached instance.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.fragments.userprofile.data.AuthSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProfileViewerFactory extends Lambda<AuthSettings> implements Function0<AuthSettings> {
    public static final ProfileViewerFactory INSTANCE = new ProfileViewerFactory();

    ProfileViewerFactory() {
        super(0);
    }

    @Override
    public final AuthSettings invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new AuthSettings(locator.getApiClient(), locator.getPrimaryScope());
    }
}
