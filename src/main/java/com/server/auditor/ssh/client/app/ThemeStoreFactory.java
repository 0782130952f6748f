/*
 * Builds the ThemeStore behind getThemeStore on the shared API client and primary dispatcher; the
 * NONE-mode themeStore entry caches the first instance returned here for all later gets.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.theme.ThemeStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThemeStoreFactory extends Lambda<ThemeStore> implements Function0<ThemeStore> {
    public static final ThemeStoreFactory INSTANCE = new ThemeStoreFactory();

    ThemeStoreFactory() {
        super(0);
    }

    @Override
    public final ThemeStore invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new ThemeStore(locator.getApiClient(), locator.getPrimaryScope());
    }
}
